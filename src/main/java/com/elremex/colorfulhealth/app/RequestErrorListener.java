/*
 * Volley error handler for BaseActivity requests. It always closes the loading dialog and cancels
 * its timeout, then prints the error. It shows a long toast only for a TimeoutError; other errors
 * produce no message.
 */
package com.elremex.colorfulhealth.app;

import android.widget.Toast;

import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.Response;

class RequestErrorListener implements Response.ErrorListener {

	final BaseActivity activity;

	RequestErrorListener(BaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		activity.dismissLoading();
		error.printStackTrace();
		error.getMessage();
		if (error instanceof TimeoutError) {
			Toast.makeText(activity.currentActivity, "连接服务器超时", Toast.LENGTH_LONG).show();
		}
	}

}
