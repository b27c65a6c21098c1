package com.elremex.colorfulhealth.ui.order;

import org.json.JSONObject;

import com.a.a.x;
import com.elremex.colorfulhealth.messaging.HandlerRegistry;

class PhoneOrderCompleteCallback implements x<JSONObject> {

	final PhoneOrderDetail owner;

	PhoneOrderCompleteCallback(PhoneOrderDetail owner) {
		this.owner = owner;
	}

	@Override
	public void a(JSONObject result) {
		owner.dismissLoading();
		HandlerRegistry.sendMessage(11301, 0);
	};

}
