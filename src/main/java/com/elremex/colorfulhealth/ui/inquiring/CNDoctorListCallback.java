/*
 * Volley listener that passes a received doctor list to its screen for display.
 */
package com.elremex.colorfulhealth.ui.inquiring;

import com.android.volley.Response;
import com.elremex.colorfulhealth.entity.DoctorInfo;

import java.util.List;

class CNDoctorListCallback
implements Response.Listener<List<DoctorInfo>> {
    final CNDoctorListUI ui;

    CNDoctorListCallback(CNDoctorListUI cNDoctorListUI) {
        this.ui = cNDoctorListUI;
    }

    @Override
    public void onResponse(List<DoctorInfo> list) {
        // A null list leaves the screen unchanged, and this listener never dismisses a loading
        // indicator.
        if (list != null) {
            this.ui.showDoctors(list);
        }
    }
}
