/*
 * Shows one order passed in through "KEY_DATA", with a state line and two buttons whose roles
 * depend on the order state. injectViews reads the order, then showOrderInfo fills the name and
 * fee, sets the buttons from the local state and requests details with API code 2012.
 * onJsonResponse copies the server's state into the held order and redraws the buttons. When
 * "doc_info" is present, it also copies the doctor's chat id and avatar into the parsed
 * MessageOrder and saves that through the app database's order DAO. Message 11301 either closes
 * the screen, when arg2 is 5, or refetches; endOrder sends API code 1032.
 */
package com.elremex.colorfulhealth.ui.order;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.elremex.colorfulhealth.R;
import com.elremex.colorfulhealth.app.BaseActivity;
import com.elremex.colorfulhealth.util.inject.ViewInject;
import com.elremex.colorfulhealth.entity.DoctorInfo;
import com.elremex.colorfulhealth.entity.MessageOrder;
import com.elremex.colorfulhealth.entity.OrderInfo;
import com.elremex.colorfulhealth.manager.ApiUrlBuilder;
import com.elremex.colorfulhealth.manager.AppManager;
import com.elremex.chwp.net.RequestManager;
import com.elremex.chwp.config.AppContext;
import com.google.gson.JsonSyntaxException;
import com.android.volley.toolbox.JsonObjectRequest;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class MessageOrderDetail extends BaseActivity {

    @ViewInject(id = R.id.doc_name)
    private TextView docNameText;

    @ViewInject(id = R.id.order_fee)
    private TextView feeText;

    @ViewInject(id = R.id.order_state)
    private TextView stateText;

    private String[] stateNames;

    @ViewInject(id = R.id.order_call)
    private TextView callButton;
    @ViewInject(id = R.id.ok_btn)
    private TextView okButton;
    /**
     * Held for the life of the screen; onJsonResponse overwrites only its state, and onMessage
     * reuses its id and type.
     */
    private OrderInfo orderInfo;
    DoctorInfo doctorInfo;

    /**
     * On a null order it finishes and returns -1, so no field of the order is read. Buttons are
     * set from the intent's state here and set again when the detail reply arrives.
     */
    private int showOrderInfo(OrderInfo orderInfo) {
        if (orderInfo == null) {
            finish();
            return -1;
        }
        docNameText.append(orderInfo.getDocName());
        feeText.append(orderInfo.getFee());
        final int orderState = orderInfo.getOrderState();
        updateButtons(orderInfo);
        requestOrderDetail(orderInfo.getOrderId(), orderInfo.getOrderType());
        return orderState;
    }

    /**
     * Same signed API code 2012 and parameters as the other detail screens; the reply goes to
     * MessageOrderDetailCallback.
     */
    private void requestOrderDetail(final String orderId, final int orderType) {
        Map<String, Object> allParams = new HashMap<String, Object>();
        allParams.put("order_id", orderId);
        allParams.put("order_type", orderType);
        String url = ApiUrlBuilder.buildSignedUrl(AppContext.getApiUrl(), 2012,
                "", allParams);
        // Always throws; the exception is only logged
        try {
            int c = 1/0;
        } catch (Exception e) {
            e.printStackTrace();
        }
        addRequest(new JsonObjectRequest(url, null, new MessageOrderDetailCallback(this), createErrorListener()));
    }

    /**
     * Each call first restores a base layout (state label rewritten, call button visible, ok
     * button hidden), then applies the state. Example: state 6 gives the consult action on the
     * call button plus a visible ok button wired to MessageOrderEndClickListener. States outside 0
     * to 7 keep the base layout with whatever listener the call button already had.
     */
    private void updateButtons(OrderInfo orderInfo) {
        int state = orderInfo.getOrderState();
        stateText.setText(R.string.order_state);
        // stateNames is indexed before the switch, so even state 7, whose label is replaced below,
        // needs an entry in the order_state array.
        stateText.append(stateNames[orderInfo.getOrderState()]);
        callButton.setTag(orderInfo);
        callButton.setVisibility(View.VISIBLE);
        okButton.setVisibility(View.GONE);
        switch (state) {
            case 7:
                stateText.setText(R.string.order_state);
                stateText.append("已结束，已评价");
                // falls through: finished orders hide the call button
            case 0:
            case 4:
                callButton.setVisibility(View.GONE);
                break;
            case 1:
            case 2:
            case 5:
                showConsultButton();
                break;
            case 3:
                showEvaluateButton();
                break;
            case 6:
                // The ok button carries the order as its tag only in state 6, the only state that
                // shows it.
                okButton.setTag(orderInfo);
                showConsultButton();
                showEndButton();
                break;
            default:
                break;
        }
    }

    public static void start(Context context, OrderInfo orderInfo) {
        Intent in = new Intent(context, MessageOrderDetail.class);
        in.putExtra("KEY_DATA", orderInfo);
        context.startActivity(in);
    }

    /**
     * Reads the "KEY_DATA" order and renders it; a missing extra makes showOrderInfo finish the
     * activity.
     */
    private void injectViews() {
        orderInfo = (OrderInfo) getIntent().getSerializableExtra("KEY_DATA");
        showOrderInfo(orderInfo);
    }

    private void showEndButton() {
        okButton.setVisibility(View.VISIBLE);
        okButton.setOnClickListener(new MessageOrderEndClickListener(this));
    }

    private void showConsultButton() {
        callButton.setText("立即咨询");
        callButton.setOnClickListener(new MessageOrderChatClickListener(this));
    }

    private void showEvaluateButton() {
        callButton.setText("去评价");
        callButton.setOnClickListener(new MessageOrderCommentClickListener(this));
    }

    @Override
    public void onMessage(Message message) {
        if (message.what == 11301) {
            // arg2 5 closes the screen instead of refreshing it.
            if (message.arg2 == 5) {
                finish();
            } else {
                requestOrderDetail(orderInfo.getOrderId(), orderInfo.getOrderType());
            }
        } else {
            super.onMessage(message);
        }
    }

    /**
     * Same end-order request as the appointment screen, but the reply goes to
     * MessageOrderRefreshCallback.
     */
    void endOrder(final OrderInfo orderInfo) {
        Map<String, Object> allParams = new HashMap<String, Object>();
        allParams.put("is_user", 1);
        allParams.put("order_id", orderInfo.getOrderId());
        allParams.put("order_type", orderInfo.getOrderType());
        String url = ApiUrlBuilder.buildSignedUrl(AppContext.getApiUrl(), 1032,
                "", allParams);
        showToast2(R.string.common_waitting);
        RequestManager.addRequest(new JsonObjectRequest(url, null, new MessageOrderRefreshCallback(this),
                createErrorListener()), this);

    }

    /**
     * Only the state from "list" is copied into the held order, so its other fields stay as passed
     * in. The parsed MessageOrder, with the doctor's chat id and avatar path added, is what gets
     * saved locally. It is saved only when "doc_info" is present.
     */
    protected void onJsonResponse(JSONObject jsonObject) {
        try {
            if (jsonObject.has("list")) {
                final MessageOrder orderInfo = ApiUrlBuilder.getGson()
                        .fromJson(jsonObject.getString("list"), MessageOrder.class);
                // The local name shadows the field; "this." selects the held order.
                this.orderInfo.setOrderState(orderInfo.getOrderState());
                updateButtons(this.orderInfo);
                if (jsonObject.has("doc_info")) {
                    doctorInfo = ApiUrlBuilder.getGson().fromJson(jsonObject.getString("doc_info"), DoctorInfo.class);
                    orderInfo.setChatId(doctorInfo.getChatId());
                    orderInfo.setDocAvaterPath(doctorInfo.getAvater());
                    AppManager.getInstance().getDatabase().getOrderDao().saveOrder(orderInfo);
                    findViewById(R.id.name_layout).setOnClickListener(new MessageOrderDoctorClickListener(this));
                }
            }
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_message_detail);
        // Loaded before injectViews because updateButtons indexes it.
        stateNames = getResources().getStringArray(R.array.order_state);
        injectViews();
        registerMessage(11301);

    }

}
