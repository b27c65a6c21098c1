/*
 * Opens the chat screen for a private-doctor order when clicked. It takes the OrderInfo from the
 * clicked view's tag, which the owning screen sets when binding the state.
 */
package com.elremex.colorfulhealth.ui.order;

import android.view.View;

import com.elremex.colorfulhealth.entity.OrderInfo;
import com.elremex.colorfulhealth.ui.chat.ChatUI;

class PrivateOrderChatClickListener implements View.OnClickListener {
    final PrivateOrderDetail detail;

    PrivateOrderChatClickListener(PrivateOrderDetail privateOrderDetail) {
        this.detail = privateOrderDetail;
    }

    @Override
    public void onClick(View view) {
        OrderInfo orderInfo = (OrderInfo) view.getTag();
        ChatUI.start(
                detail.getBaseActivity(),
                orderInfo
        );
    }
}
