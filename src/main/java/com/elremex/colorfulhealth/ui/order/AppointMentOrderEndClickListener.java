/*
 * Forwards a click on the end-service button to the owning appointment screen's endOrder, passing
 * along the OrderInfo stored in the clicked view's tag.
 */
package com.elremex.colorfulhealth.ui.order;

import android.view.View;

import com.elremex.colorfulhealth.entity.OrderInfo;

class AppointMentOrderEndClickListener implements View.OnClickListener {
    final AppointMentOrderDetail detail;

    AppointMentOrderEndClickListener(AppointMentOrderDetail appointMentOrderDetail) {
        this.detail = appointMentOrderDetail;
    }

    @Override
    public void onClick(View arg0) {
        OrderInfo orderInfo = (OrderInfo) arg0.getTag();
        detail.endOrder(orderInfo);
    }
}
