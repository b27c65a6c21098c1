/*
 * Acts as the Volley success listener for the phone order detail request. It logs the raw JSON
 * reply and passes it to PhoneOrderDetail.onOrderResponse.
 */
package com.elremex.colorfulhealth.ui.order;

import org.json.JSONObject;

import com.elremex.colorfulhealth.base.LibraryAdapter;

class PhoneOrderDetailCallback implements com.android.volley.Response.Listener<JSONObject> {
    final PhoneOrderDetail detail;

    PhoneOrderDetailCallback(PhoneOrderDetail phoneOrderDetail) {
        this.detail = phoneOrderDetail;
    }

    @Override
    public void onResponse(JSONObject response) {
        LibraryAdapter.log("  getOrderInfoFromNet " + response.toString());
        detail.onOrderResponse(response);
    }
}
