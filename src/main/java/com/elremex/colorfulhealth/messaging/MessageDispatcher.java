package com.elremex.colorfulhealth.messaging;

/**
 * general message dispatch
 */
public class MessageDispatcher {

	static MultiValueMap<Integer, MessageListener2> listeners;
	
	private static MessageListener2 dispatcher;
	
	private static ForwardingHandler handler;
	
	static {
		listeners = new MultiValueMap<Integer, MessageListener2>();
		dispatcher = new ListenerBroadcaster();
		handler = new ForwardingHandler(dispatcher);
		
	}
	
	public static void postDelayed(Runnable r, int delay) {
		handler.postDelayed(r, delay);
	}

}
