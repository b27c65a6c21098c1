/*
 * Opens the doctor detail screen for the doctor info held by the owning message order screen,
 * starting from that screen's current activity when clicked.
 */
package com.elremex.colorfulhealth.ui.order;

import android.view.View;

import com.elremex.colorfulhealth.ui.inquiring.DoctorDetailUI;

class MessageOrderDoctorClickListener implements View.OnClickListener {
    final MessageOrderDetail detail;

    MessageOrderDoctorClickListener(MessageOrderDetail messageOrderDetail) {
        this.detail = messageOrderDetail;
    }

    @Override
    public void onClick(View view) {
        DoctorDetailUI.startDetail(
                detail.currentActivity,
                detail.doctorInfo);
    }
}
