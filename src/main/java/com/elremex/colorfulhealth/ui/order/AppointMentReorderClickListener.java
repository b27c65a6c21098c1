/*
 * Handles the reorder button on an appointment order by reopening the doctor's detail screen.
 * Clicks do nothing until the owning screen has received doctor info.
 */
package com.elremex.colorfulhealth.ui.order;

import android.view.View;

import com.elremex.colorfulhealth.ui.inquiring.DoctorDetailUI;

class AppointMentReorderClickListener implements View.OnClickListener {
    final AppointMentOrderDetail detail;

    AppointMentReorderClickListener(AppointMentOrderDetail appointMentOrderDetail) {
        this.detail = appointMentOrderDetail;
    }

    @Override
    public void onClick(View view) {
        if (detail.doctorInfo != null) {
            DoctorDetailUI.startDetail(detail.currentActivity, detail.doctorInfo);
        }
    }
}
