/*
 * Sets up shared listener storage and a main-looper ForwardingHandler that passes each message to
 * ListenerBroadcaster, which calls the listeners stored under msg.what.
 */
package com.elremex.colorfulhealth.messaging;

/**
 * general message dispatch
 */
public class MessageDispatcher {

	/**
	 * Package-private so that ListenerBroadcaster can read it.
	 */
	static MultiValueMap<Integer, MessageListener> listeners;
	
	private static MessageListener dispatcher;
	
	private static ForwardingHandler handler;
	
	static {
		listeners = new MultiValueMap<Integer, MessageListener>();
		dispatcher = new ListenerBroadcaster();
		handler = new ForwardingHandler(dispatcher);
		
	}
	
	/**
	 * Runs r on the main thread after delay milliseconds.
	 */
	public static void postDelayed(Runnable r, int delay) {
		handler.postDelayed(r, delay);
	}

}
