/*
 * Handles a click on the appointment order's pay button by starting the buy-service screen for the
 * order stored in the clicked view's tag, but only while that order is in state 1.
 */
package com.elremex.colorfulhealth.ui.order;

import android.view.View;

import com.elremex.colorfulhealth.entity.OrderInfo;
import com.elremex.colorfulhealth.entity.ServiceInfo;
import com.elremex.colorfulhealth.ui.inquiring.BuyServiceUI;

class AppointMentOrderBuyServiceClickListener implements View.OnClickListener {
    final AppointMentOrderDetail detail;

    AppointMentOrderBuyServiceClickListener(AppointMentOrderDetail appointMentOrderDetail) {
        this.detail = appointMentOrderDetail;
    }

    @Override
    public void onClick(View arg0) {
        // The clicked view's tag must hold an OrderInfo, or this cast throws.
        OrderInfo orderInfo = (OrderInfo) arg0.getTag();
        if (orderInfo.getOrderState() == 1) {
            // Any other state ignores the click; the service takes the order's fee as its price,
            // the appointment type from AppointMentOrderDetail, and the order's doctor id.
            ServiceInfo serviceInfo = new ServiceInfo();
            serviceInfo.setPrice(orderInfo.getFee());
            serviceInfo.setServiceType(AppointMentOrderDetail.defaultState);
            serviceInfo.setDoctorId(orderInfo.getDoctorid());
            BuyServiceUI.startBuyWithOrder(
                    detail.currentActivity,
                    serviceInfo,
                    orderInfo
            );
        }
    }
}
