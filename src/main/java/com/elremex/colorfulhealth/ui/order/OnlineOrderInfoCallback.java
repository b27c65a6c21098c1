package com.elremex.colorfulhealth.ui.order;

import org.json.JSONObject;

import com.a.a.x;
import com.elremex.colorfulhealth.base.LibraryAdapter;

class OnlineOrderInfoCallback implements x<JSONObject> {

	final OnlineOrderDetail owner;

	OnlineOrderInfoCallback(OnlineOrderDetail owner) {
		this.owner = owner;
	}

	@Override
	public void a(JSONObject result) {
		LibraryAdapter.debug("  getOrderInfoFromNet " + result.toString());
		owner.showOrderJson(result);
	}

}
