/*
 * Runs when an appointment order request succeeds: it ignores the reply body, hides the loading
 * indicator, and posts message 11301, which the order detail screens registered for it handle by
 * re-fetching their order.
 */
package com.elremex.colorfulhealth.ui.order;

import org.json.JSONObject;

import com.elremex.colorfulhealth.messaging.HandlerRegistry;

class AppointMentOrderRefreshCallback implements com.android.volley.Response.Listener<JSONObject> {
    final AppointMentOrderDetail detail;

    AppointMentOrderRefreshCallback(AppointMentOrderDetail appointMentOrderDetail) {
        this.detail = appointMentOrderDetail;
    }

    @Override
    public void onResponse(JSONObject response) {
        detail.dismissLoading();
        // post the order refresh notice
        HandlerRegistry.sendMessage(11301, 0);
    }
}
