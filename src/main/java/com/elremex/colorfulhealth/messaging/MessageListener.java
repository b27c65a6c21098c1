/*
 * Single callback through which forwarded Messages reach application code.
 */
package com.elremex.colorfulhealth.messaging;

import android.os.Message;

/**
 * interface for listener
 */
public interface MessageListener {

	public void onMessage(Message msg);
	
}
