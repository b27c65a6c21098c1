/*
 * Volley success listener for completing a phone order: it hides the loading indicator and posts
 * message 11301 with argument 0 through HandlerRegistry.
 */
package com.elremex.colorfulhealth.ui.order;

import org.json.JSONObject;

import com.android.volley.Response;
import com.elremex.colorfulhealth.messaging.HandlerRegistry;

class PhoneOrderCompleteCallback implements Response.Listener<JSONObject> {

	final PhoneOrderDetail owner;

	PhoneOrderCompleteCallback(PhoneOrderDetail owner) {
		this.owner = owner;
	}

	@Override
	public void onResponse(JSONObject result) {
		owner.dismissLoading();
		HandlerRegistry.sendMessage(11301, 0);
	};

}
