/*
 * Volley listener for payment confirmation that hides the loading indicator, sends message 11301
 * with argument 0 through HandlerRegistry, shows a toast and finishes the screen.
 */
package com.elremex.colorfulhealth.ui.inquiring;

import com.android.volley.Response;
import com.elremex.colorfulhealth.messaging.HandlerRegistry;

import org.json.JSONObject;

class PaySuccessCallback
implements Response.Listener<JSONObject> {
    final BuyServiceUI ui;

    PaySuccessCallback(BuyServiceUI buyServiceUI) {
        this.ui = buyServiceUI;
    }

    @Override
    public void onResponse(JSONObject jSONObject) {
        this.ui.dismissLoading();
        // The response body is never read; any successful response is treated as a completed
        // payment.
        HandlerRegistry.sendMessage(11301, 0);
        this.ui.showToast((CharSequence)"\u4ed8\u6b3e\u6210\u529f");
        this.ui.finish();
    }
}
