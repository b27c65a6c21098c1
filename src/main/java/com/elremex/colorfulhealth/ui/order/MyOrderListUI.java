/*
 * Lists the user's orders. onCreate binds the layout and header bar, then initView attaches an
 * OrderListAdapter, item and long-click listeners and an empty view to the list before calling
 * loadOrders. loadOrders sends signed API code 1031 with no parameters as a ChRequest. The
 * response type comes from OrderListTypeToken, and OrderListLoadCallback receives the parsed
 * ApiResponse.
 */
package com.elremex.colorfulhealth.ui.order;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;

import com.elremex.chwp.config.AppContext;
import com.elremex.chwp.net.ApiResponse;
import com.elremex.chwp.net.ChRequest;
import com.elremex.colorfulhealth.R;
import com.elremex.colorfulhealth.app.BaseActivity;
import com.elremex.colorfulhealth.customview.CHActionBar;
import com.elremex.colorfulhealth.util.inject.ViewInject;
import com.elremex.colorfulhealth.manager.ApiUrlBuilder;
import com.android.volley.Response;

import java.lang.reflect.Type;
import java.util.HashMap;

public class MyOrderListUI extends BaseActivity {
    private CHActionBar titleBar;
    OrderListAdapter adapter;
    @ViewInject(id = R.id.address_list)
    private ListView listView;

    /**
     * False unless the launching intent sets "choice_mode"; start never sets it.
     */
    public boolean choiceMode;

    /**
     * Started for result with request code 103, so the caller's onActivityResult gets this
     * screen's result.
     */
    public static void start(Activity activity) {
        Intent in = new Intent(activity, MyOrderListUI.class);
        activity.startActivityForResult(in, 103);
    }

    private void initView() {
        choiceMode = getIntent().getBooleanExtra("choice_mode", false);

        adapter = new OrderListAdapter(this,this);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new MyOrderListItemClickListener(this));
        // The empty view shows whenever the adapter is empty, including before the first load
        // returns.
        listView.setEmptyView(findViewById(R.id.empty_view));
        listView.setOnItemLongClickListener(new OrderListLongClickListener(this));

        loadOrders();
    }

    /**
     * The parameter map is empty but still passed so the URL gets signed; nothing here pages or
     * filters the list.
     */
    void loadOrders() {
        HashMap<String, Object> allParams = new HashMap<String, Object>();
        String url = ApiUrlBuilder.buildSignedUrl(AppContext.getApiUrl(), 1031,
                "", allParams);
        Type type = new OrderListTypeToken(this).getType();
        addRequest(new ChRequest(url, type, createOrderListCallback(), createErrorListener()));
    }

    /**
     * Returns a fresh listener bound to this activity on every call.
     */
    Response.Listener<ApiResponse> createOrderListCallback() {
        return new OrderListLoadCallback(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_ui);
        titleBar = getHeaderBar();
        initView();
    }

    @Override
    protected void onResume() {
        // Only calls super, so returning to this screen does not reload the list.
        super.onResume();
    }
}
