/*
 * Volley listener for the phone order request that hides the loading indicator, opens the order
 * information screen with the service info, and finishes the phone order screen.
 */
package com.elremex.colorfulhealth.ui.inquiring;

import com.android.volley.Response;
import com.elremex.chwp.net.ApiResponse;

class PhoneOrderCallback
implements Response.Listener<ApiResponse> {
    final PhoneOrderUI ui;

    PhoneOrderCallback(PhoneOrderUI phoneOrderUI) {
        this.ui = phoneOrderUI;
    }

    @Override
    public void onResponse(ApiResponse apiResponse) {
        this.ui.dismissLoading();
        // The response body is not inspected.
        OrderinfoUI.start(this.ui.currentActivity, this.ui.serviceInfo);
        this.ui.finish();
    }
}
