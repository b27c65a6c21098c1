/*
 * Handles the confirm tap on the purchase screen by service type. Types 1 and 3 submit an order
 * with codes 1023 and 1025. Types 2 and 4 report the order passed to the screen, with its type
 * set, and any other type does nothing.
 */
package com.elremex.colorfulhealth.ui.inquiring;

import android.view.View;

import com.elremex.colorfulhealth.entity.OrderInfo;

class ServiceTypeClickListener
implements View.OnClickListener {
    final BuyServiceUI ui;

    ServiceTypeClickListener(BuyServiceUI buyServiceUI) {
        this.ui = buyServiceUI;
    }

    @Override
    public void onClick(View view) {
        switch (this.ui.serviceInfo.getServiceType()) {
            case 1: {
                this.ui.submitOrder(1023);
                return;
            }
            case 2: {
                // Types 2 and 4 need an OrderInfo extra under "key_content" in the starting
                // intent; the type is written onto that object before it is reported.
                OrderInfo orderInfo = (OrderInfo)this.ui.getIntent().getSerializableExtra("key_content");
                orderInfo.setOrderType(2);
                this.ui.reportOrder(orderInfo);
                return;
            }
            case 3: {
                this.ui.submitOrder(1025);
                return;
            }
            case 4: {
                OrderInfo orderInfo = (OrderInfo)this.ui.getIntent().getSerializableExtra("key_content");
                orderInfo.setOrderType(4);
                this.ui.reportOrder(orderInfo);
                return;
            }
            default: {
                return;
            }
        }
    }
}
