/*
 * Opens the detail screen that matches a clicked entry in the order list, chosen by the order's
 * type code and started from the list screen's current activity.
 */
package com.elremex.colorfulhealth.ui.order;

import android.view.View;
import android.widget.AdapterView;

import com.elremex.colorfulhealth.entity.OrderInfo;

class MyOrderListItemClickListener implements AdapterView.OnItemClickListener {
    final MyOrderListUI listUi;

    MyOrderListItemClickListener(MyOrderListUI myOrderListUI) {
        this.listUi = myOrderListUI;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {

        // Every item in the list adapter must be an OrderInfo for this cast to hold.
        OrderInfo orderInfo = (OrderInfo) parent.getItemAtPosition(position);
        // open the detail screen that matches the order type
        switch (orderInfo.getOrderType()) {
            // Types 1 to 5 open the message, phone, private, appointment and online detail screens
            // in turn; any other type code opens nothing.
            case 1:
                MessageOrderDetail.start(listUi.currentActivity, orderInfo);
                break;

            case 2:
                PhoneOrderDetail.launch(listUi.currentActivity, orderInfo);
                break;

            case 3:
                PrivateOrderDetail.launch(listUi.currentActivity, orderInfo);
                break;
            case 4:
                AppointMentOrderDetail.start(listUi.currentActivity, orderInfo);
                break;

            case 5:
                // Type 5 has no break, so it falls into default, which only breaks; a new case
                // placed between them would also run for type 5.
                OnlineOrderDetail.start(listUi.currentActivity, orderInfo);

            default:
                break;
        }
    }
}
