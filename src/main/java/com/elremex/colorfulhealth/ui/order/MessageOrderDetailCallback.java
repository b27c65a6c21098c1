/*
 * Acts as the Volley success listener for the message order detail request. It logs the raw JSON
 * reply and passes it unchanged to the owning screen's onJsonResponse for parsing.
 */
package com.elremex.colorfulhealth.ui.order;

import org.json.JSONObject;

import com.elremex.colorfulhealth.base.LibraryAdapter;

class MessageOrderDetailCallback implements com.android.volley.Response.Listener<JSONObject> {
    final MessageOrderDetail detail;

    MessageOrderDetailCallback(MessageOrderDetail messageOrderDetail) {
        this.detail = messageOrderDetail;
    }

    @Override
    public void onResponse(JSONObject response) {
        LibraryAdapter.log("  getOrderInfoFromNet " + response.toString());
        detail.onJsonResponse(response);
    }
}
