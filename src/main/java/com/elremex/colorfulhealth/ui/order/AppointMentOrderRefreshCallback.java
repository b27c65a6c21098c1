package com.elremex.colorfulhealth.ui.order;

import org.json.JSONObject;

import com.elremex.colorfulhealth.messaging.HandlerRegistry;

class AppointMentOrderRefreshCallback implements com.a.a.x<JSONObject> {
    final AppointMentOrderDetail detail;

    AppointMentOrderRefreshCallback(AppointMentOrderDetail appointMentOrderDetail) {
        this.detail = appointMentOrderDetail;
    }

    @Override
    public void a(JSONObject response) {
        detail.dismissLoading();
        // post the order refresh notice
        HandlerRegistry.sendMessage(11301, 0);
    }
}
