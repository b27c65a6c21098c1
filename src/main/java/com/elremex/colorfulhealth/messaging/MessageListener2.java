package com.elremex.colorfulhealth.messaging;

import android.os.Message;

/**
 * interface for listener
 */
public interface MessageListener2 {

	public void onMessage(Message msg);
	
}
