/*
 * Opens the chat screen for a message order when the view is clicked. It takes the OrderInfo from
 * the clicked view's tag and launches from the owning screen's base activity.
 */
package com.elremex.colorfulhealth.ui.order;

import android.view.View;

import com.elremex.colorfulhealth.entity.OrderInfo;
import com.elremex.colorfulhealth.ui.chat.ChatUI;

class MessageOrderChatClickListener implements View.OnClickListener {
    final MessageOrderDetail detail;

    MessageOrderChatClickListener(MessageOrderDetail messageOrderDetail) {
        this.detail = messageOrderDetail;
    }

    @Override
    public void onClick(View arg0) {
        OrderInfo orderInfo = (OrderInfo) arg0.getTag();
        ChatUI.start(
                detail.getBaseActivity(),
                orderInfo
        );
    }
}
