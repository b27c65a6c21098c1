package com.elremex.colorfulhealth.ui.order;

import org.json.JSONObject;

import com.elremex.colorfulhealth.base.LibraryAdapter;

class AppointMentOrderDetailCallback implements com.a.a.x<JSONObject> {
    final AppointMentOrderDetail detail;

    AppointMentOrderDetailCallback(AppointMentOrderDetail appointMentOrderDetail) {
        this.detail = appointMentOrderDetail;
    }

    @Override
    public void a(JSONObject response) {
        LibraryAdapter.log("  getOrderInfoFromNet " + response.toString());
        detail.onOrderResponse(response);
    }
}
