/*
 * Opens the doctor detail screen from the owning phone order screen. It is attached only after a
 * reply has set that screen's doctor info.
 */
package com.elremex.colorfulhealth.ui.order;

import android.view.View;

import com.elremex.colorfulhealth.ui.inquiring.DoctorDetailUI;

class PhoneOrderDoctorClickListener implements View.OnClickListener {
    final PhoneOrderDetail detail;

    PhoneOrderDoctorClickListener(PhoneOrderDetail phoneOrderDetail) {
        this.detail = phoneOrderDetail;
    }

    @Override
    public void onClick(View view) {
        DoctorDetailUI.startDetail(
                detail.currentActivity,
                detail.doctorInfo);
    }
}
