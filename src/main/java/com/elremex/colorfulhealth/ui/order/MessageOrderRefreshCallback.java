/*
 * Runs when a message order request succeeds: it ignores the reply, hides the loading indicator,
 * and posts message 11301 so that registered order detail screens re-fetch their order.
 */
package com.elremex.colorfulhealth.ui.order;

import org.json.JSONObject;

import com.elremex.colorfulhealth.messaging.HandlerRegistry;

class MessageOrderRefreshCallback implements com.android.volley.Response.Listener<JSONObject> {
    final MessageOrderDetail detail;

    MessageOrderRefreshCallback(MessageOrderDetail messageOrderDetail) {
        this.detail = messageOrderDetail;
    }

    @Override
    public void onResponse(JSONObject response) {
        detail.dismissLoading();
        // post the order refresh notice
        HandlerRegistry.sendMessage(11301, 0);
    }
}
