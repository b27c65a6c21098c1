/*
 * Click listener on the order notice that starts the purchase flow for the screen's service from
 * its current activity.
 */
package com.elremex.colorfulhealth.ui.inquiring;

import android.view.View;

class OrderNotifyClickListener
implements View.OnClickListener {
    final OrderNotifyUI ui;

    OrderNotifyClickListener(OrderNotifyUI orderNotifyUI) {
        this.ui = orderNotifyUI;
    }

    @Override
    public void onClick(View view) {
        BuyServiceUI.startBuy(this.ui.currentActivity, this.ui.serviceInfo);
    }
}
