/*
 * After a successful baby request, reloads the whole baby list from the screen.
 */
package com.elremex.colorfulhealth.ui.baby;

import com.elremex.chwp.net.ApiResponse;

class BabyListReloadCallback implements com.android.volley.Response.Listener<ApiResponse> {

    final BabyListUI ui;

    BabyListReloadCallback(BabyListUI ui) {
        this.ui = ui;
    }

    @Override
    public void onResponse(ApiResponse t) {
        // The response body is not read; any success triggers a full reload.
        ui.loadBabyList();
    }
}
