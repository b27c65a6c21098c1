/*
 * Volley success listener for the service purchase request that hides the loading indicator and
 * passes the response data, cast to a String, to the screen's pay-success handler.
 */
package com.elremex.colorfulhealth.ui.inquiring;

import com.android.volley.Response;
import com.elremex.chwp.net.ApiResponse;

class BuyServiceStringCallback
implements Response.Listener<ApiResponse> {
    final BuyServiceUI ui;

    BuyServiceStringCallback(BuyServiceUI buyServiceUI) {
        this.ui = buyServiceUI;
    }

    @Override
    public void onResponse(ApiResponse apiResponse) {
        this.ui.dismissLoading();
        // The cast assumes a String payload; null data is passed on as null.
        String data = (String)apiResponse.getData();
        this.ui.onPaySuccess(data);
    }
}
