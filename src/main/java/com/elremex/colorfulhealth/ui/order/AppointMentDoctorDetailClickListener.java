/*
 * Opens the doctor detail screen for the doctor held by the owning appointment order screen,
 * launched from that screen's current activity, whenever the attached view is clicked.
 */
package com.elremex.colorfulhealth.ui.order;

import android.view.View;

import com.elremex.colorfulhealth.ui.inquiring.DoctorDetailUI;

class AppointMentDoctorDetailClickListener implements View.OnClickListener {
    final AppointMentOrderDetail detail;

    AppointMentDoctorDetailClickListener(AppointMentOrderDetail appointMentOrderDetail) {
        this.detail = appointMentOrderDetail;
    }

    @Override
    public void onClick(View view) {
        DoctorDetailUI.startDetail(detail.currentActivity, detail.doctorInfo);
    }
}
