package com.elremex.colorfulhealth.ui.order;

import android.view.View;

import com.elremex.colorfulhealth.entity.OrderInfo;

class AppointMentOrderPayClickListener implements View.OnClickListener {
    final AppointMentOrderDetail detail;

    AppointMentOrderPayClickListener(AppointMentOrderDetail appointMentOrderDetail) {
        this.detail = appointMentOrderDetail;
    }

    @Override
    public void onClick(View arg0) {
        OrderInfo orderInfo = (OrderInfo) arg0.getTag();
        detail.requestOrderUpdate(orderInfo);
    }
}
