/*
 * Handles a failed vaccination request by closing the loading indicator, then showing either the
 * empty view or the failure view.
 */
package com.elremex.colorfulhealth.ui.baby;

import android.view.View;

import com.elremex.chwp.net.ApiException;

class VaccinationFailureCallback implements com.android.volley.Response.ErrorListener {
    final VaccinationUI ui;

    VaccinationFailureCallback(VaccinationUI ui) {
        this.ui = ui;
    }

    @Override
    public void onErrorResponse(com.android.volley.VolleyError errorResponse) {
        ui.dismissLoading();

        // Only an ApiException with code -101 counts as no data; any other error shows the failure
        // view.
        if (errorResponse instanceof ApiException && ((ApiException) errorResponse).getCode() == -101) {
            ui.emptyView.setVisibility(View.VISIBLE);
        } else {
            ui.failView.setVisibility(View.VISIBLE);
        }
    }
}
