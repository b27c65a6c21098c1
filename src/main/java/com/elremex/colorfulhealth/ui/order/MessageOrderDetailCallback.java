package com.elremex.colorfulhealth.ui.order;

import org.json.JSONObject;

import com.elremex.colorfulhealth.base.LibraryAdapter;

class MessageOrderDetailCallback implements com.a.a.x<JSONObject> {
    final MessageOrderDetail detail;

    MessageOrderDetailCallback(MessageOrderDetail messageOrderDetail) {
        this.detail = messageOrderDetail;
    }

    @Override
    public void a(JSONObject response) {
        LibraryAdapter.log("  getOrderInfoFromNet " + response.toString());
        detail.onOrderResponse(response);
    }
}
