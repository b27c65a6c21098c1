package com.elremex.colorfulhealth.app;

import android.os.Message;

import com.elremex.colorfulhealth.messaging.MessageListener2;

class FragmentMessageListener implements MessageListener2 {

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
