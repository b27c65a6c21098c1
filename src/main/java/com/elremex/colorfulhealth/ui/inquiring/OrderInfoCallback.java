/*
 * Reads the order details returned to the purchase screen and opens the chat for that order. The
 * "list" field is parsed into a MessageOrder, which must carry the expected order id. Its order
 * type comes from the constructor and the doctor's chat id, name and picture from "doc_info". Only
 * when both fields are present and the id matches is the order saved to the local database, the
 * chat screen opened and the purchase screen finished.
 */
package com.elremex.colorfulhealth.ui.inquiring;

import com.android.volley.Response;
import com.elremex.colorfulhealth.entity.MessageOrder;
import com.elremex.colorfulhealth.manager.ApiUrlBuilder;
import com.elremex.colorfulhealth.manager.AppManager;
import com.elremex.colorfulhealth.ui.chat.ChatUI;
import com.elremex.colorfulhealth.base.LibraryAdapter;
import com.google.gson.JsonSyntaxException;

import org.json.JSONException;
import org.json.JSONObject;

class OrderInfoCallback
implements Response.Listener<JSONObject> {
    final BuyServiceUI ui;
    final String orderId;
    final int orderType;

    /**
     * orderId is the id the response must match; orderType is written onto the parsed order.
     */
    OrderInfoCallback(BuyServiceUI buyServiceUI, String string, int n) {
        this.ui = buyServiceUI;
        this.orderId = string;
        this.orderType = n;
    }

    @Override
    public void onResponse(JSONObject object) {
        LibraryAdapter.log("  getOrderInfoFromNet " + object.toString());
        try {
            if (object.has("list")) {
                MessageOrder order = ApiUrlBuilder.getGson().fromJson(object.getString("list"), MessageOrder.class);
                // A response for a different order id is ignored and the screen stays open.
                if (this.orderId.equals(order.getOrderId())) {
                    order.setOrderType(this.orderType);
                    // Without "doc_info" the order is neither saved nor opened.
                    if (object.has("doc_info")) {
                        JSONObject docInfo = object.getJSONObject("doc_info");
                        order.setChatId(docInfo.getString("client_id"));
                        order.setDocName(docInfo.getString("doctor_name"));
                        order.setDocAvaterPath(docInfo.getString("pic_name"));
                        // The order is saved before ChatUI.start receives it, and the screen
                        // finishes only after the chat has been started.
                        AppManager.getInstance().getDatabase().getOrderDao().saveOrder(order);
                        ChatUI.start(this.ui.getBaseActivity(), order);
                        this.ui.finish();
                    }
                }
            }
            return;
        }
        catch (JsonSyntaxException e) {
            e.printStackTrace();
            return;
        }
        catch (JSONException e) {
            e.printStackTrace();
            return;
        }
    }
}
