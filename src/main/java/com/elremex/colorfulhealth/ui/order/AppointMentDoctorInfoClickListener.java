package com.elremex.colorfulhealth.ui.order;

import android.view.View;

import com.elremex.colorfulhealth.ui.inquiring.DoctorDetailUI;

class AppointMentDoctorInfoClickListener implements View.OnClickListener {
    final AppointMentOrderDetail detail;

    AppointMentDoctorInfoClickListener(AppointMentOrderDetail appointMentOrderDetail) {
        this.detail = appointMentOrderDetail;
    }

    @Override
    public void onClick(View view) {
        if (detail.doctorInfo != null) {
            DoctorDetailUI.startDetail(detail.currentActivity, detail.doctorInfo);
        }
    }
}
