/*
 * Handles the order lookup ChatUI issues when an order is missing locally. The list field is
 * parsed into a MessageOrder with the shared Gson instance and accepted only if its id matches the
 * requested one. Doctor details from doc_info are then copied in, the order is saved to the local
 * order table, and the adapter receives the doctor avatar so rows redraw.
 */
package com.elremex.colorfulhealth.ui.chat;

import com.android.volley.Response;
import com.elremex.colorfulhealth.entity.MessageOrder;
import com.elremex.colorfulhealth.manager.ApiUrlBuilder;
import com.elremex.colorfulhealth.manager.AppManager;
import com.elremex.colorfulhealth.base.LibraryAdapter;
import com.google.gson.JsonSyntaxException;

import org.json.JSONException;
import org.json.JSONObject;

class OrderInfoCallback implements Response.Listener<JSONObject> {
    OrderInfoCallback(final ChatUI chatUI, final String orderId,
        final int orderType) {
      this.chatUI = chatUI;
      this.orderId = orderId;
      this.orderType = orderType;
    }

    final ChatUI chatUI;
    final String orderId;
    final int orderType;

    @Override
    public void onResponse(JSONObject result) {
      LibraryAdapter.log("  getOrderInfoFromNet " + result.toString());
      try {
        if (result.has("list")) {
          MessageOrder info = ApiUrlBuilder.getGson().fromJson(
              result.getString("list"), MessageOrder.class);
          if (info != null&&orderId.equals(info.getOrderId())) {
            // The order type in the response is replaced by the one that was requested.
            info.setOrderType(orderType);
            // Without doc_info, the order is neither saved nor used.
            if (result.has("doc_info")) {
              // result now points to the nested doctor object; all three keys below must be
              // present, or a JSONException stops before saving.
              result = result.getJSONObject("doc_info");
              info.setChatId(result.getString("client_id"));
              info.setDocName(result.getString("doctor_name"));
              info.setDocAvaterPath(result.getString("pic_name"));
              AppManager.getInstance().getDatabase().getOrderDao()
                  .saveOrder(info);
              chatUI.adapter.setDoctorAvatarPath(info.getDocAvaterPath());
            }
          }
        }
      } catch (JsonSyntaxException e) {
        e.printStackTrace();
      } catch (JSONException e) {
        e.printStackTrace();
      }
    }
  }
