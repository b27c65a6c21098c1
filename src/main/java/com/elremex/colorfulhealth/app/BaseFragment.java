/*
 * Base fragment whose messages come through a ForwardingHandler wrapped around a
 * FragmentMessageListener. registerMessage subscribes that handler to a code, and the destroyed
 * flag set in onDestroy stops further delivery to onMessage.
 */
package com.elremex.colorfulhealth.app;

import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.Fragment;

import com.elremex.colorfulhealth.messaging.ForwardingHandler;
import com.elremex.colorfulhealth.messaging.MessageListener;

public class BaseFragment extends Fragment implements MessageListener {

    boolean destroyed = false;

    protected ForwardingHandler messageHandler = new ForwardingHandler(
            new FragmentMessageListener(this));

    public BaseActivity getBaseActivity() {

        return (BaseActivity) getActivity();
    }

    @Override
    public void onMessage(Message message) {

    }

    public void registerMessage(int messageId) {

        messageHandler.register(messageId);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        destroyed = false;

    }

    @Override
    public void onDestroy() {

        super.onDestroy();

        // Set after the platform teardown; FragmentMessageListener checks it and drops messages
        // from then on.
        destroyed = true;
    }
}
