/*
 * Volley error listener that shows the error's message in a long toast over the doctor list
 * screen.
 */
package com.elremex.colorfulhealth.ui.inquiring;

import android.widget.Toast;

import com.android.volley.VolleyError;
import com.android.volley.Response;

class ErrorToastCallback
implements Response.ErrorListener {
    final CNDoctorListUI ui;

    ErrorToastCallback(CNDoctorListUI cNDoctorListUI) {
        this.ui = cNDoctorListUI;
    }

    @Override
    public void onErrorResponse(VolleyError errorResponse) {
        Toast.makeText(this.ui.getBaseActivity(), errorResponse.getMessage(), Toast.LENGTH_LONG).show();
    }
}
