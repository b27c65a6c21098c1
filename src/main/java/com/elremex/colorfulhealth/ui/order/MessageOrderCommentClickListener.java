/*
 * Builds a short text summary of a message order and opens the comment screen with it and the
 * tagged order. With doctor info loaded, the summary is three newline-separated lines: doctor
 * name, fee, and the signed-in user's name; otherwise it is empty. Unlike the appointment variant,
 * the order's type is passed on unchanged.
 */
package com.elremex.colorfulhealth.ui.order;

import android.view.View;

import com.elremex.colorfulhealth.R;
import com.elremex.colorfulhealth.entity.OrderInfo;
import com.elremex.colorfulhealth.manager.MasterManager;
import com.elremex.colorfulhealth.ui.CommentUI;

class MessageOrderCommentClickListener implements View.OnClickListener {
    final MessageOrderDetail detail;

    MessageOrderCommentClickListener(MessageOrderDetail messageOrderDetail) {
        this.detail = messageOrderDetail;
    }

    @Override
    public void onClick(View arg0) {
        OrderInfo orderInfo = (OrderInfo) arg0.getTag();
        StringBuilder builder = new StringBuilder();
        if (detail.doctorInfo != null) {
            builder.append(
                    detail.getString(
                            R.string.inquire_order_doctor_name, detail.doctorInfo.getName()))
                            .append("\n");
            builder.append("费用：").append(orderInfo.getFee())
                    .append("\n");
            builder.append(detail.getString(R.string.inquire_order_patient_name))
                    .append(MasterManager.getInstance().getMaster().getUserName());
        }

        CommentUI.startComment(
                detail.getBaseActivity(),
                builder.toString(),
                orderInfo);
    }
}
