/*
 * Forwards a click on the end-service button to the owning message order screen's endOrder, using
 * the OrderInfo stored in the clicked view's tag.
 */
package com.elremex.colorfulhealth.ui.order;

import android.view.View;

import com.elremex.colorfulhealth.entity.OrderInfo;

class MessageOrderEndClickListener implements View.OnClickListener {
    final MessageOrderDetail detail;

    MessageOrderEndClickListener(MessageOrderDetail messageOrderDetail) {
        this.detail = messageOrderDetail;
    }

    @Override
    public void onClick(View arg0) {
        OrderInfo orderInfo = (OrderInfo) arg0.getTag();
        detail.endOrder(orderInfo);
    }
}
