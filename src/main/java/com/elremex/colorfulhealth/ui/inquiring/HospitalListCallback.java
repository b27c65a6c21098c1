/*
 * Volley listener that refills the hospital list: it hides the loading indicator, replaces the
 * contents of pendingHospitals with the response data and hands that list to the adapter.
 */
package com.elremex.colorfulhealth.ui.inquiring;

import com.android.volley.Response;
import com.elremex.chwp.net.ApiResponse;

import java.util.List;

class HospitalListCallback
implements Response.Listener<ApiResponse> {
    final HospitalListUI ui;

    HospitalListCallback(HospitalListUI hospitalListUI) {
        this.ui = hospitalListUI;
    }

    @Override
    public void onResponse(ApiResponse apiResponse) {
        this.ui.dismissLoading();
        // A null response or null data keeps the previous list on screen.
        if (apiResponse == null || apiResponse.getData() == null) {
            return;
        }
        // The list is cleared and refilled in place, so the adapter receives the same list object
        // every time.
        this.ui.pendingHospitals.clear();
        this.ui.pendingHospitals.addAll((List)apiResponse.getData());
        this.ui.adapter.setData(this.ui.pendingHospitals);
    }
}
