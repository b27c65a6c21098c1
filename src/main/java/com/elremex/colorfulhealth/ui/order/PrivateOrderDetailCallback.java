/*
 * Acts as the Volley success listener for the private order detail request. It logs the raw JSON
 * reply and hands it to PrivateOrderDetail.onOrderResponse.
 */
package com.elremex.colorfulhealth.ui.order;

import org.json.JSONObject;

import com.elremex.colorfulhealth.base.LibraryAdapter;

class PrivateOrderDetailCallback implements com.android.volley.Response.Listener<JSONObject> {
    final PrivateOrderDetail detail;

    PrivateOrderDetailCallback(PrivateOrderDetail privateOrderDetail) {
        this.detail = privateOrderDetail;
    }

    @Override
    public void onResponse(JSONObject response) {
        LibraryAdapter.log("  getOrderInfoFromNet " + response.toString());
        detail.onOrderResponse(response);
    }
}
