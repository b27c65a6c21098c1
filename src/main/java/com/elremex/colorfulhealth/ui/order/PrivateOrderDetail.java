/*
 * Shows one private-doctor order using the message-order layout, with its start and end time rows
 * made visible and one action button. It binds name, fee, times and state from the order in the
 * launch intent, then requests the order from the server. The reply, parsed as a MessageOrder,
 * updates the kept order's state and the times and rebinds the button. When doctor info comes with
 * the reply, the order is also saved to the local database. Message 11301 re-fetches the same
 * order.
 */
package com.elremex.colorfulhealth.ui.order;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.elremex.chwp.config.AppContext;
import com.elremex.chwp.util.StringUtils;
import com.elremex.colorfulhealth.R;
import com.elremex.colorfulhealth.app.BaseActivity;
import com.elremex.colorfulhealth.entity.DoctorInfo;
import com.elremex.colorfulhealth.entity.MessageOrder;
import com.elremex.colorfulhealth.entity.OrderInfo;
import com.elremex.colorfulhealth.manager.AppManager;
import com.elremex.colorfulhealth.manager.ApiUrlBuilder;
import com.elremex.colorfulhealth.util.inject.ViewInject;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class PrivateOrderDetail extends BaseActivity {

    @ViewInject(id = R.id.doc_name)
    private TextView  docNameView;
    @ViewInject(id = R.id.order_fee)
    private TextView  feeView;

    @ViewInject(id = R.id.order_start_time)
    private TextView  startTimeView;
    @ViewInject(id = R.id.order_end_time)
    private TextView  endTimeView;
    @ViewInject(id = R.id.order_state)
    private TextView  orderStateView;
    /**
     * Labels from R.array.order_state, indexed directly by order state, so every state must be a
     * valid index into this array.
     */
    private String[]  stateNames;

    @ViewInject(id = R.id.order_call)
    private TextView  callButton;

    /**
     * Order from the launch intent; each server reply overwrites its state, and it remains the
     * button's tag.
     */
    private OrderInfo orderInfo;

    /**
     * Read by the doctor click listener in this package; it stays null until a reply carries
     * doc_info.
     */
    DoctorInfo doctorInfo;

    /**
     * Returns -1 and closes the screen when no order was passed, otherwise the order state. A
     * missing start or end time is shown as empty inside the formatted string.
     */
    private int bindOrderInfo(OrderInfo info) {

        if (info == null) {
            finish();
            return -1;
        }

        docNameView.append(info.getDocName());
        feeView.append(info.getFee());
        int orderState = info.getOrderState();

        startTimeView.setText(getString(R.string.order_start_time, StringUtils.nullToEmpty(info.getStartTime())));
        endTimeView.setText(getString(R.string.order_end_time, StringUtils.nullToEmpty(info.getEndTime())));
        bindOrderState(info);

        // The fetch is only queued, so the local values shown above stay in place until the reply
        // arrives.
        fetchOrderInfo(info.getOrderId(), info.getOrderType());
        return orderState;
    }

    public static void launch(Context context, OrderInfo info) {
        Intent intent = new Intent(context, PrivateOrderDetail.class);
        intent.putExtra("KEY_DATA", info);
        context.startActivity(intent);
    }

    /**
     * States 1, 2 and 5 show the consult button that opens chat, state 3 shows the comment button,
     * and any other state hides the button.
     */
    private void bindOrderState(OrderInfo info) {
        int orderState = info.getOrderState();
        orderStateView.setText(R.string.order_state);
        orderStateView.append(stateNames[info.getOrderState()]);
        callButton.setTag(info);
        callButton.setVisibility(View.VISIBLE);

        switch (orderState) {
            case 1:
            case 2:
            case 5:
                setupConsultButton();
                break;

            case 3:
                setupCommentButton();
                break;

            default:
                callButton.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * 获取订单详情信息
     */
    private void fetchOrderInfo(String orderId, int orderType) {
        // Uses the same request code and parameters as the phone screen, but the reply goes to
        // PrivateOrderDetailCallback and the URL is not logged.
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("order_id", orderId);
        params.put("order_type", orderType);
        String url = ApiUrlBuilder.buildSignedUrl(
                AppContext.getApiUrl(),
                2012,
                "",
                params);

        com.android.volley.toolbox.JsonObjectRequest request = new com.android.volley.toolbox.JsonObjectRequest(url, null,
                new PrivateOrderDetailCallback(this), createErrorListener());
        addRequest(request);
    }

    private void injectViews() {
        // Reads the order from the KEY_DATA extra and binds it; this must run after stateNames is
        // loaded.
        orderInfo = (OrderInfo) getIntent().getSerializableExtra("KEY_DATA");
        bindOrderInfo(orderInfo);
    }

    private void setupConsultButton() {
        callButton.setText("立即咨询");
        callButton.setOnClickListener(new PrivateOrderChatClickListener(this));
    }

    private void setupCommentButton() {
        callButton.setText("去评价");
        callButton.setOnClickListener(new PrivateOrderCommentClickListener(this));
    }

    @Override
    public void onMessage(Message msg) {

        switch (msg.what) {
            // order refresh notice
            case 11301:
                // Re-requests the same order so the state, times and button follow the server.
                fetchOrderInfo(orderInfo.getOrderId(), orderInfo.getOrderType());
                break;

            default:
                super.onMessage(msg);
                break;
        }
    }

    /**
     * Only the state and the times are copied from the reply; the rest of orderInfo stays as it
     * was launched. Malformed JSON or a type mismatch is printed and otherwise ignored.
     */
    protected void onOrderResponse(JSONObject response) {
        try {
            if (response.has("list")) {
                MessageOrder item = ApiUrlBuilder.getGson().fromJson(
                        response.getString("list"), MessageOrder.class);

                // Copying the state into the kept orderInfo keeps the button's tag and later
                // rebinds on the current state.
                orderInfo.setOrderState(item.getOrderState());
                startTimeView.setText(getString(R.string.order_start_time, StringUtils.nullToEmpty(item.getStartTime())));
                endTimeView.setText(getString(R.string.order_end_time, StringUtils.nullToEmpty(item.getEndTime())));

                bindOrderState(orderInfo);
                if (response.has("doc_info")) {
                    doctorInfo = ApiUrlBuilder.getGson().fromJson(
                            response.getString("doc_info"), DoctorInfo.class);

                    // The chat id and avatar path come from the doctor info, so the order is saved
                    // only when doc_info is present.
                    item.setChatId(doctorInfo.getChatId());
                    item.setDocAvaterPath(doctorInfo.getAvater());
                    AppManager.getInstance()
                              .getDatabase()
                              .getOrderDao()
                              .saveOrder(item);
                    findViewById(R.id.name_layout).setOnClickListener(
                            new PrivateOrderDoctorClickListener(PrivateOrderDetail.this)
                    );

                }
            }
        } catch (com.google.gson.JsonSyntaxException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_message_detail);
        // State labels must be loaded before injectViews binds the state.
        stateNames = getResources().getStringArray(R.array.order_state);
        injectViews();
        // The shared layout's time rows are shown here; bindOrderInfo has already filled them.
        findViewById(R.id.end_time_layout).setVisibility(View.VISIBLE);
        findViewById(R.id.start_time_layout).setVisibility(View.VISIBLE);
        // listen for the order refresh notice
        registerMessage(11301);
    }


}
