/*
 * Opens the doctor detail screen from the owning private order screen. It is attached only once a
 * reply has set that screen's doctor info.
 */
package com.elremex.colorfulhealth.ui.order;

import android.view.View;

import com.elremex.colorfulhealth.ui.inquiring.DoctorDetailUI;

class PrivateOrderDoctorClickListener implements View.OnClickListener {
    final PrivateOrderDetail detail;

    PrivateOrderDoctorClickListener(PrivateOrderDetail privateOrderDetail) {
        this.detail = privateOrderDetail;
    }

    @Override
    public void onClick(View view) {
        DoctorDetailUI.startDetail(
                detail.currentActivity,
                detail.doctorInfo);
    }
}
