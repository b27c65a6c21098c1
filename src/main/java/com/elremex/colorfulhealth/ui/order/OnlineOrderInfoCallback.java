/*
 * Volley success listener for an order-info request: it logs the raw JSON through the debug helper
 * and hands the response to the owning OnlineOrderDetail's onJsonResponse.
 */
package com.elremex.colorfulhealth.ui.order;

import org.json.JSONObject;

import com.android.volley.Response;
import com.elremex.colorfulhealth.base.LibraryAdapter;

class OnlineOrderInfoCallback implements Response.Listener<JSONObject> {

	final OnlineOrderDetail owner;

	OnlineOrderInfoCallback(OnlineOrderDetail owner) {
		this.owner = owner;
	}

	@Override
	public void onResponse(JSONObject result) {
		LibraryAdapter.debug("  getOrderInfoFromNet " + result.toString());
		owner.onJsonResponse(result);
	}

}
