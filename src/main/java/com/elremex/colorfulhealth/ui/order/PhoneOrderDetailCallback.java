package com.elremex.colorfulhealth.ui.order;

import org.json.JSONObject;

import com.elremex.colorfulhealth.base.LibraryAdapter;

class PhoneOrderDetailCallback implements com.a.a.x<JSONObject> {
    final PhoneOrderDetail detail;

    PhoneOrderDetailCallback(PhoneOrderDetail phoneOrderDetail) {
        this.detail = phoneOrderDetail;
    }

    @Override
    public void a(JSONObject response) {
        LibraryAdapter.log("  getOrderInfoFromNet " + response.toString());
        detail.onOrderResponse(response);
    }
}
