package com.elremex.colorfulhealth.ui.order;

import org.json.JSONObject;

import com.elremex.colorfulhealth.messaging.HandlerRegistry;

class MessageOrderRefreshCallback implements com.a.a.x<JSONObject> {
    final MessageOrderDetail detail;

    MessageOrderRefreshCallback(MessageOrderDetail messageOrderDetail) {
        this.detail = messageOrderDetail;
    }

    @Override
    public void a(JSONObject response) {
        detail.dismissLoading();
        // post the order refresh notice
        HandlerRegistry.sendMessage(11301, 0);
    }
}
