package com.elremex.colorfulhealth.ui.chat;

import com.a.a.x;
import com.elremex.colorfulhealth.ui.order.MessageOrderDetail;
import com.elremex.colorfulhealth.messaging.HandlerRegistry;

import org.json.JSONObject;

class OrderDetailCallback implements x<JSONObject> {
    OrderDetailCallback(final ChatUI chatUI) {
      this.chatUI = chatUI;
    }

    final ChatUI chatUI;

    @Override
    public void a(JSONObject result) {
    	chatUI.dismissLoading();
      	HandlerRegistry.sendMessage(11301, 0, 5);
    	MessageOrderDetail.start(chatUI.currentActivity, chatUI.orderInfo);
    	chatUI.finish();
    }
  }
