/*
 * Shows the price of the service passed under the KEY_DATA intent extra and runs the purchase
 * requests against the signed API. The static starters put the ServiceInfo, and optionally an
 * OrderInfo under key_content, into the intent. onCreate sets the title, then fills the name label
 * and price with a per-week or per-visit suffix and wires the buy button. Replies are handled by
 * separate callback objects built with this activity.
 */
package com.elremex.colorfulhealth.ui.inquiring;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.widget.Button;
import android.widget.TextView;

import com.elremex.chwp.config.AppContext;
import com.elremex.chwp.net.ApiResponse;
import com.elremex.chwp.net.ChRequest;
import com.elremex.chwp.net.RequestManager;
import com.elremex.colorfulhealth.R;
import com.elremex.colorfulhealth.app.BaseActivity;
import com.elremex.colorfulhealth.customview.CHActionBar;
import com.elremex.colorfulhealth.entity.OrderInfo;
import com.elremex.colorfulhealth.entity.ServiceInfo;
import com.elremex.colorfulhealth.manager.ApiUrlBuilder;
import com.elremex.colorfulhealth.util.inject.ViewInject;
import com.elremex.colorfulhealth.base.LibraryAdapter;

import java.util.HashMap;
import java.util.Map;

/**
 * 购买服务
 */
public class BuyServiceUI extends BaseActivity {

    private CHActionBar actionBar;
    /**
     * Read from the intent in injectViews; when the extra is missing it stays null and the labels
     * are left unset.
     */
    ServiceInfo serviceInfo;

    @ViewInject(R.id.buy_btn)
    private Button buyButton;

    @ViewInject(R.id.service_name)
    public TextView serviceName;

    @ViewInject(R.id.service_amount)
    public TextView serviceAmount;

    public static void startBuy(Context context, ServiceInfo info) {

        Intent intent = new Intent(context, BuyServiceUI.class);
        intent.putExtra("KEY_DATA", info);

        context.startActivity(intent);

    }

    /**
     * Same as startBuy, but also attaches an existing order under key_content.
     */
    public static void startBuyWithOrder(Context context, ServiceInfo info, OrderInfo order) {
        Intent intent = new Intent(context, BuyServiceUI.class);
        intent.putExtra("KEY_DATA", info);
        intent.putExtra("key_content", order);

        context.startActivity(intent);
    }

    /**
     * The fragment must be attached, since its activity supplies the intent's context.
     */
    public static void startBuyFromFragment(Fragment fragment, ServiceInfo info) {

        Intent intent = new Intent(fragment.getActivity(), BuyServiceUI.class);
        intent.putExtra("KEY_DATA", info);

        fragment.startActivity(intent);

    }

    /**
     * Maps service types 1 to 4 to a label; any other type leaves the view's text unchanged.
     */
    private void setServiceTypeLabel(TextView labView, ServiceInfo info) {
        switch (info.getServiceType()) {
            case 1:
                labView.setText("图文咨询费用");
                break;
            case 2:
                labView.setText("电话预约费用");

                break;
            case 3:
                labView.setText("私人医生费用");
                break;
            case 4:
                labView.setText("问诊预约费用");
                break;
        }
    }

    /**
     * Sends the order id and type under request code 2012 as a GET with no body; OrderInfoCallback
     * gets the JSON reply together with that id and type.
     */
    private void confirmOrder(String orderId, int orderType) {

        Map<String, Object> params = new HashMap<String, Object>();
        params.put("order_id", orderId);
        params.put("order_type", orderType);
        String url = ApiUrlBuilder.buildSignedUrl(AppContext.getApiUrl(), 2012, "", params);
        com.android.volley.toolbox.JsonObjectRequest request = new com.android.volley.toolbox.JsonObjectRequest(url, null, new OrderInfoCallback(this, orderId, orderType), createErrorListener());

        addRequest(request);

    }

    /**
     * Requires serviceInfo, so the activity must have been started with a KEY_DATA extra. It asks
     * for a new order with the doctor id and fee under the given code, and
     * BuyServiceStringCallback receives the reply.
     */
    final void submitOrder(int codeId) {

        showToast2(R.string.common_submiting);

        Map<String, Object> params = new HashMap<String, Object>();
        params.put("doctor_id", serviceInfo.getDoctorId());
        params.put("fee", serviceInfo.getPrice());
        String url = ApiUrlBuilder.buildSignedUrl(AppContext.getApiUrl(), codeId, "", params);

        ChRequest request = new ChRequest(url, String.class, "order_id", newOrderListener(), createErrorListener());
        addRequest(request);
    }

    /**
     * Runs after setContentView in onCreate.
     */
    private void injectViews() {
        serviceInfo = (ServiceInfo) getIntent().getSerializableExtra("KEY_DATA");
        if (serviceInfo != null) {
            this.setServiceTypeLabel(serviceName, serviceInfo);
            serviceAmount.setText(serviceInfo.getPrice());
            // Type 3 gets the per-week suffix after the price; every other type gets the per-visit
            // one.
            if (serviceInfo.getServiceType() == 3) {
                serviceAmount.append("(元/周)");
            } else {
                serviceAmount.append("(元/次)");
            }
        }

        buyButton.setOnClickListener(new ServiceTypeClickListener(this));
    }

    /**
     * Only fetches the header bar and sets the page title text.
     */
    private void dismissDialog() {

        actionBar = getHeaderBar();
        actionBar.getTitleTextView().setText("购买服务");

    }

    private com.android.volley.Response.Listener<ApiResponse> newOrderListener() {

        return new BuyServiceStringCallback(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_buy_service);
        dismissDialog();
        injectViews();

    }

    /**
     * Sends the order's id and type under request code 1034 after showing a loading indicator;
     * this request goes through RequestManager with the activity passed in, and PaySuccessCallback
     * handles the reply.
     */
    void reportOrder(OrderInfo orderInfo) {

        Map<String, Object> params = new HashMap<String, Object>();
        params.put("order_id", orderInfo.getOrderId());
        params.put("order_type", orderInfo.getOrderType());

        String url = ApiUrlBuilder.buildSignedUrl(AppContext.getApiUrl(), 1034, "", params);

        showLoading("");

        LibraryAdapter.log(" bugOrder " + url);

        com.android.volley.toolbox.JsonObjectRequest request = new com.android.volley.toolbox.JsonObjectRequest(url, null, new PaySuccessCallback(this), createErrorListener());
        RequestManager.addRequest(request, this);

    }

    /**
     * Only types 1 and 3 show a success toast and confirm the order with the same type; other
     * types do nothing.
     */
    protected void onPaySuccess(String orderId) {
        switch (serviceInfo.getServiceType()) {
            case 1:
                showToast(" 图文咨询购买成功 ");
                confirmOrder(orderId, serviceInfo.getServiceType());
                break;
            case 3:
                showToast(" 私人医生购买成功 ");
                confirmOrder(orderId, serviceInfo.getServiceType());
                break;
            default:
                break;
        }

    }
}
