package com.elremex.colorfulhealth.app;

import android.widget.Toast;

import com.a.a.ab;
import com.a.a.ac;
import com.a.a.w;

class RequestErrorListener implements w {

	final BaseActivity activity;

	RequestErrorListener(BaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void a(ac code) {
		activity.dismissLoading();
		code.printStackTrace();
		code.getMessage();
		if (code instanceof ab) {
			Toast.makeText(activity.currentActivity, "连接服务器超时", Toast.LENGTH_LONG).show();
		}
	}

}
