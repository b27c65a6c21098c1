/*
 * Volley listener for the more-doctors request that passes the response data, cast to a List, to
 * the screen for display.
 */
package com.elremex.colorfulhealth.ui.inquiring;

import com.android.volley.Response;
import com.elremex.chwp.net.ApiResponse;

import java.util.List;

class MoreDoctorListCallback
implements Response.Listener<ApiResponse> {
    final MoreDoctorListUI ui;

    MoreDoctorListCallback(MoreDoctorListUI moreDoctorListUI) {
        this.ui = moreDoctorListUI;
    }

    @Override
    public void onResponse(ApiResponse apiResponse) {
        if (apiResponse == null) {
            return;
        }
        // Only a null response is guarded; null data still reaches showDoctors as a null list.
        List list = (List)apiResponse.getData();
        this.ui.showDoctors(list);
    }
}
