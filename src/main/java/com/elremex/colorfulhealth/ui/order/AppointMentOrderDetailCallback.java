/*
 * Acts as the Volley success listener for the appointment order detail request. It logs the raw
 * JSON reply and hands it unchanged to the owning screen's onJsonResponse, which does the parsing.
 */
package com.elremex.colorfulhealth.ui.order;

import org.json.JSONObject;

import com.elremex.colorfulhealth.base.LibraryAdapter;

class AppointMentOrderDetailCallback implements com.android.volley.Response.Listener<JSONObject> {
    final AppointMentOrderDetail detail;

    AppointMentOrderDetailCallback(AppointMentOrderDetail appointMentOrderDetail) {
        this.detail = appointMentOrderDetail;
    }

    @Override
    public void onResponse(JSONObject response) {
        LibraryAdapter.log("  getOrderInfoFromNet " + response.toString());
        detail.onJsonResponse(response);
    }
}
