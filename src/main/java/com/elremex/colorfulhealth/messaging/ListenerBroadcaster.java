package com.elremex.colorfulhealth.messaging;

import android.os.Message;

import java.util.List;

/**
 * Passes a message on to every listener registered for its what value
 */
final class ListenerBroadcaster implements MessageListener {

	@Override
	public void onMessage(Message msg) {
		// A code with no listener list does nothing. Listeners run in list order, on the caller's
		// thread.
		List<MessageListener> listeners = MessageDispatcher.listeners.get(msg.what);
		if (listeners != null) {
			for (MessageListener listener : listeners) {
				listener.onMessage(msg);
			}
		}

	}

}
