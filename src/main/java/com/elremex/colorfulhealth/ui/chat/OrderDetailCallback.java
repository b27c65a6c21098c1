/*
 * Success handler for the end-order request. It hides the loading indicator, posts handler message
 * 11301 with values 0 and 5, opens the order detail for the same order, and finishes the chat
 * screen.
 */
package com.elremex.colorfulhealth.ui.chat;

import com.android.volley.Response;
import com.elremex.colorfulhealth.ui.order.MessageOrderDetail;
import com.elremex.colorfulhealth.messaging.HandlerRegistry;

import org.json.JSONObject;

class OrderDetailCallback implements Response.Listener<JSONObject> {
    OrderDetailCallback(final ChatUI chatUI) {
      this.chatUI = chatUI;
    }

    final ChatUI chatUI;

    @Override
    public void onResponse(JSONObject result) {
    	chatUI.dismissLoading();
      	HandlerRegistry.sendMessage(11301, 0, 5);
    	MessageOrderDetail.start(chatUI.currentActivity, chatUI.orderInfo);
    	chatUI.finish();
    }
  }
