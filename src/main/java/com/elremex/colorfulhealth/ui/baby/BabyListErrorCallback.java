/*
 * Handles a failed baby list request by showing an error toast and closing the loading indicator.
 */
package com.elremex.colorfulhealth.ui.baby;

class BabyListErrorCallback implements com.android.volley.Response.ErrorListener {

    final BabyListUI ui;

    BabyListErrorCallback(BabyListUI ui) {
        this.ui = ui;
    }

    @Override
    public void onErrorResponse(com.android.volley.VolleyError errorResponse) {
        ui.showToast("操作失败");
        // The loading indicator is closed after the toast, so the screen does not stay blocked.
        ui.dismissLoading();
    }
}
