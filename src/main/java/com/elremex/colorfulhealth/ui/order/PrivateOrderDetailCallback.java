package com.elremex.colorfulhealth.ui.order;

import org.json.JSONObject;

import com.elremex.colorfulhealth.base.LibraryAdapter;

class PrivateOrderDetailCallback implements com.a.a.x<JSONObject> {
    final PrivateOrderDetail detail;

    PrivateOrderDetailCallback(PrivateOrderDetail privateOrderDetail) {
        this.detail = privateOrderDetail;
    }

    @Override
    public void a(JSONObject response) {
        LibraryAdapter.log("  getOrderInfoFromNet " + response.toString());
        detail.onOrderResponse(response);
    }
}
