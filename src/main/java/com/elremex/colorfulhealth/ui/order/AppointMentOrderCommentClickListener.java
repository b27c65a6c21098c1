/*
 * Builds a plain-text summary of an appointment order and opens the comment screen with it and the
 * tagged order. When the owning screen has doctor info, the summary has four newline-separated
 * lines: hospital, doctor, fee, and the signed-in user's name. Without doctor info, an empty
 * summary is passed.
 */
package com.elremex.colorfulhealth.ui.order;

import android.view.View;

import com.elremex.colorfulhealth.R;
import com.elremex.colorfulhealth.entity.OrderInfo;
import com.elremex.colorfulhealth.manager.MasterManager;
import com.elremex.colorfulhealth.ui.CommentUI;

class AppointMentOrderCommentClickListener implements View.OnClickListener {
    final AppointMentOrderDetail detail;

    AppointMentOrderCommentClickListener(AppointMentOrderDetail appointMentOrderDetail) {
        this.detail = appointMentOrderDetail;
    }

    @Override
    public void onClick(View arg0) {
        OrderInfo orderInfo = (OrderInfo) arg0.getTag();
        StringBuilder builder = new StringBuilder();
        if (detail.doctorInfo != null) {
            builder.append(
                    detail.getString(
                            R.string.inquire_order_hospital_name, detail.doctorInfo.getHospitalName()))
                            .append("\n");
            builder.append(
                    detail.getString(
                            R.string.inquire_order_doctor_name, detail.doctorInfo.getName()))
                            .append("\n");
            builder.append("费用：").append(orderInfo.getFee())
                    .append("\n");
            // The user's name is appended directly after the patient label, with no separator and
            // no trailing newline.
            builder.append(detail.getString(R.string.inquire_order_patient_name))
                    .append(MasterManager.getInstance().getMaster().getUserName());
        }
        // This overwrites the type on the tagged OrderInfo object itself, so the comment screen
        // always receives it as the appointment type, whatever type it arrived with.
        orderInfo.setOrderType(AppointMentOrderDetail.defaultState);
        CommentUI.startComment(
                detail.getBaseActivity(),
                builder.toString(),
                orderInfo);
    }
}
