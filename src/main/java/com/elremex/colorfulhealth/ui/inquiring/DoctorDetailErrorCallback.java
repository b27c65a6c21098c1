/*
 * Volley error listener for the doctor detail request whose handler does nothing, so a failed
 * request produces no message and no state change.
 */
package com.elremex.colorfulhealth.ui.inquiring;

import com.android.volley.VolleyError;
import com.android.volley.Response;

class DoctorDetailErrorCallback
implements Response.ErrorListener {
    final DoctorDetailUI ui;

    DoctorDetailErrorCallback(DoctorDetailUI doctorDetailUI) {
        this.ui = doctorDetailUI;
    }

    @Override
    public void onErrorResponse(VolleyError errorResponse) {
    }
}
