/*
 * Shows one phone-consultation order with a single action button. It first fills name, fee and
 * state from the OrderInfo in the launch intent, then requests the full order from the server. The
 * reply, through PhoneOrderDetailCallback, is parsed into a PhoneOrderInfo that fills the times
 * and phone number and rebinds the state. The button's text and listener follow the order state,
 * and those listeners read the order from the button's tag. Message 11301 triggers a re-fetch of
 * the same order, while ending the order sends a separate request.
 */
package com.elremex.colorfulhealth.ui.order;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.elremex.chwp.config.AppContext;
import com.elremex.chwp.net.RequestManager;
import com.elremex.chwp.util.StringUtils;
import com.elremex.colorfulhealth.R;
import com.elremex.colorfulhealth.app.BaseActivity;
import com.elremex.colorfulhealth.entity.DoctorInfo;
import com.elremex.colorfulhealth.entity.OrderInfo;
import com.elremex.colorfulhealth.entity.PhoneOrderInfo;
import com.elremex.colorfulhealth.manager.ApiUrlBuilder;
import com.elremex.colorfulhealth.util.inject.ViewInject;
import com.elremex.colorfulhealth.base.LibraryAdapter;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 电话咨询
 */
public class PhoneOrderDetail extends BaseActivity {

    @ViewInject(id = R.id.doc_name)
    private TextView  docNameView;
    @ViewInject(id = R.id.order_fee)
    private TextView  feeView;
    @ViewInject(id = R.id.order_state)
    private TextView  orderStateView;
    @ViewInject(id = R.id.order_pay_time)
    private TextView  payTimeView;
    @ViewInject(id = R.id.order_phone_time)
    private TextView  phoneTimeView;
    @ViewInject(id = R.id.order_user_phone_number)
    private TextView  userPhoneView;
    @ViewInject(id = R.id.order_call)
    private TextView  callButton;

    /**
     * Labels from R.array.order_state, indexed directly by order state, so every state value
     * reaching bindOrderState must be a valid index into this array.
     */
    private String[]  stateNames;
    /**
     * Order read from the launch intent; its id and type drive every re-fetch, including those
     * triggered by message 11301.
     */
    private OrderInfo orderInfo;
    /**
     * Read by the doctor click listener in this package; it stays null until a reply carries
     * doc_info.
     */
    DoctorInfo doctorInfo;

    /**
     * Matches the phone case (2) in the order list's type switch.
     */
    static int phoneOrderType = 2;

    /**
     * The order travels as a Serializable extra under KEY_DATA, which onCreate reads back.
     */
    public static void launch(Context context, OrderInfo info) {
        Intent intent = new Intent(context, PhoneOrderDetail.class);
        intent.putExtra("KEY_DATA", info);
        context.startActivity(intent);
    }

    /**
     * Writes the state label, tags the button with the order for its listener, and then chooses
     * the button for that state; for example, state 2 shows the second label and attaches the
     * end-service listener.
     */
    private void bindOrderState(OrderInfo info) {
        orderStateView.setText(R.string.order_state);
        orderStateView.append(stateNames[info.getOrderState()]);

        callButton.setTag(info);
        setupActionButton(info.getOrderState());
    }

    /**
     * 获取订单详情信息
     */
    private void fetchOrderInfo(String orderId, int orderType) {
        // Signs request code 2012 with order_id and order_type, then queues a Volley JSON request
        // with no body; success goes to onOrderResponse and failure to the base activity's error
        // listener.
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("order_id", orderId);
        params.put("order_type", orderType);
        String url = ApiUrlBuilder.buildSignedUrl(
                AppContext.getApiUrl(),
                2012,
                "",
                params);

        LibraryAdapter.log("getOrderInfoFromNet " + url);
        com.android.volley.toolbox.JsonObjectRequest request = new com.android.volley.toolbox.JsonObjectRequest(url, null,
                new PhoneOrderDetailCallback(this), createErrorListener());
        addRequest(request);
    }

    /**
     * Returns -1 and closes the screen when no order was passed, otherwise 0. Name and fee are
     * appended after the labels already in the layout. The fetch is only queued here, so the local
     * state is shown until the reply arrives.
     */
    private int bindOrderInfo(OrderInfo info) {

        if (info == null) {
            finish();
            return -1;
        }

        docNameView.append(info.getDocName());
        feeView.append(info.getFee());

        fetchOrderInfo(info.getOrderId(), info.getOrderType());
        callButton.setTag(info);
        bindOrderState(info);
        return 0;
    }

    /**
     * State 1 gets the pay button, 2 end service, 3 comment and 4 reorder; any other state hides
     * the button. It is made visible first, so a state change away from a hidden state shows it
     * again.
     */
    private void setupActionButton(int orderState) {
        callButton.setVisibility(View.VISIBLE);
        switch (orderState) {
            case 1:
                setupPayButton();
                break;

            case 2:
                setupFinishButton();
                break;

            case 3:
                setupCommentButton();
                break;

            case 4:
                setupReorderButton();
                break;

            default:
                callButton.setVisibility(View.GONE);
                break;
        }
    }

    private void setupReorderButton() {
        callButton.setVisibility(View.VISIBLE);
        callButton.setText("重新预约");
        callButton.setOnClickListener(new PhoneOrderReorderClickListener(this));
    }

    private void setupFinishButton() {
        callButton.setText("结束服务");
        callButton.setOnClickListener(new PhoneOrderEndClickListener(this));
    }

    private void setupCommentButton() {
        callButton.setText("去评价");
        callButton.setOnClickListener(new PhoneOrderCommentClickListener(this));
    }

    private void setupPayButton() {
        callButton.setVisibility(View.VISIBLE);
        callButton.setText("去付款");
        callButton.setOnClickListener(new PhoneOrderBuyClickListener(this));
    }

    @Override
    public void onMessage(Message msg) {

        switch (msg.what) {
            // order refresh notice
            case 11301:
                // Re-requests the same order so the state, times and button follow the server
                // after another screen changes it.
                fetchOrderInfo(orderInfo.getOrderId(), orderInfo.getOrderType());
                break;

            default:
                super.onMessage(msg);
                break;
        }
    }

    /**
     * Sends request code 1032 with is_user set to 1 plus the order's id and type, showing a
     * waiting toast meanwhile. The reply goes to PhoneOrderCompleteCallback, and the request is
     * queued through RequestManager rather than addRequest.
     */
    void endOrder(OrderInfo orderInfo) {

        Map<String, Object> params = new HashMap<String, Object>();
        params.put("is_user", 1);
        params.put("order_id", orderInfo.getOrderId());
        params.put("order_type", orderInfo.getOrderType());
        String url = ApiUrlBuilder.buildSignedUrl(AppContext.getApiUrl(),
                1032, "", params);
        showToast2(R.string.common_waitting);
        com.android.volley.toolbox.JsonObjectRequest request = new com.android.volley.toolbox.JsonObjectRequest(url, null,
                new PhoneOrderCompleteCallback(this), createErrorListener());
        RequestManager.addRequest(request, this);
    }

    /**
     * A null parsed item leaves the screen unchanged.
     */
    void bindPhoneOrder(PhoneOrderInfo info) {
        if (info != null) {

            // The pay-time row is only shown for states other than 0, 1 and 4; nothing here hides
            // it again later.
            if (info.getOrderState() != 4 && info.getOrderState() != 1 && info.getOrderState() != 0) {
                findViewById(R.id.order_pay_time_layout).setVisibility(View.VISIBLE);
                payTimeView.setText(R.string.order_pay_time);
                payTimeView.append(StringUtils.nullToEmpty(info.getStartTime()));
            }

            phoneTimeView.setText(R.string.order_phone_time);
            phoneTimeView.append(StringUtils.nullToEmpty(info.getStartTime()));

            userPhoneView.setText(R.string.order_user_phone_number);
            userPhoneView.append(StringUtils.nullToEmpty(info.getRecv_tel()));

            // PhoneOrderInfo is bound as an OrderInfo here, so the button's tag and listener
            // switch to the server's copy of the order.
            bindOrderState(info);
        }
    }

    /**
     * Parses list into a PhoneOrderInfo and binds it. The doc_info key is read only when list is
     * present; it stores the doctor and makes the name row open the doctor detail. Malformed JSON
     * or a type mismatch is only printed, which leaves the screen as it was bound before.
     */
    protected void onOrderResponse(JSONObject response) {
        try {
            if (response.has("list")) {
                PhoneOrderInfo item = ApiUrlBuilder.getGson().fromJson(
                        response.getString("list"), PhoneOrderInfo.class);
                bindPhoneOrder(item);

                if (response.has("doc_info")) {
                    doctorInfo = ApiUrlBuilder.getGson().fromJson(
                            response.getString("doc_info"), DoctorInfo.class);

                    findViewById(R.id.name_layout).setOnClickListener(
                            new PhoneOrderDoctorClickListener(PhoneOrderDetail.this)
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
        setContentView(R.layout.activity_order_phone_detail);
        // State labels must be loaded before bindOrderInfo indexes into them.
        stateNames = getResources().getStringArray(R.array.order_state);
        // listen for the order refresh notice
        registerMessage(11301);
        orderInfo = (OrderInfo) getIntent().getSerializableExtra("KEY_DATA");
        bindOrderInfo(orderInfo);
    }
}
