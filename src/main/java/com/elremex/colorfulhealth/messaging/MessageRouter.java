/*
 * Maps each message code to a single Handler and sends a bare Message to it on dispatch.
 */
package com.elremex.colorfulhealth.messaging;

import android.os.Handler;
import android.os.Message;
import android.util.SparseArray;

/**
 * in-process message routing
 */
public class MessageRouter {

	private static SparseArray<Handler> handlers;
	
	static {
		handlers = new SparseArray<Handler>();
	}
	
	public static void registerHandler(Integer messageCode, Handler handler) {
		// A second registration for the same code replaces the first.
		handlers.put(messageCode, handler);
	}
	
	public static boolean dispatch(int messageCode) {
		Handler h = handlers.get(messageCode);
		if (h == null) {
			return false;
		}
		
		// Only what is set; arg1, arg2 and obj stay at their defaults.
		Message msg = new Message();
		msg.what = messageCode;
		h.sendMessage(msg);
		
		return true;
	}
	
}
