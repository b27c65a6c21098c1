/*
 * A Handler tied to the main looper that hands each message it receives to one MessageListener,
 * and registers itself with MessageRouter for each what code it claims.
 */
package com.elremex.colorfulhealth.messaging;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.HashSet;
import java.util.Set;

/**
 * handler for message forwarding
 */
public class ForwardingHandler extends Handler {

    private Set<Integer> registeredWhats = new HashSet<>();

    private MessageListener listener;

    public ForwardingHandler(MessageListener listener) {
        super(Looper.getMainLooper());
        this.listener = listener;
    }

    public void register(int what) {
        // The set blocks repeat calls for the same code; MessageRouter keeps one handler per code,
        // so registering replaces any earlier owner of that code.
        if (registeredWhats.add(what)) {
            MessageRouter.registerHandler(what, this);
        }
    }

    @Override
    public void handleMessage(Message msg) {
        // With a null listener, messages are consumed without any effect.
        if (listener != null) {
            listener.onMessage(msg);
        }
    }

}
