/*
 * Forwards messages to its BaseFragment, dropping any that arrive after the fragment's onDestroy
 * has set the destroyed flag.
 */
package com.elremex.colorfulhealth.app;

import android.os.Message;

import com.elremex.colorfulhealth.messaging.MessageListener;

class FragmentMessageListener implements MessageListener {

	final BaseFragment fragment;

	FragmentMessageListener(BaseFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onMessage(Message msg) {
		if (!fragment.destroyed) {
			fragment.onMessage(msg);
		}
	}

}
