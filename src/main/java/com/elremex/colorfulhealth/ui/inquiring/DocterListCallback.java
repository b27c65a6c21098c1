/*
 * Volley listener that shows a received doctor list, or only dismisses the loading indicator when
 * the list is null.
 */
package com.elremex.colorfulhealth.ui.inquiring;

import com.android.volley.Response;
import com.elremex.colorfulhealth.entity.DoctorInfo;

import java.util.List;

class DocterListCallback
implements Response.Listener<List<DoctorInfo>> {
    final DocterListUI ui;

    DocterListCallback(DocterListUI docterListUI) {
        this.ui = docterListUI;
    }

    @Override
    public void onResponse(List<DoctorInfo> list) {
        if (list != null) {
            // This branch does not dismiss the loading indicator itself.
            this.ui.showDoctors(list);
        } else {
            this.ui.dismissLoading();
        }
    }
}
