/*
 * Screen opened from a push notification. It parses the notification's custom content, a JSON
 * string, into serviceInfo using the app's shared Gson, and hands the OK button to
 * OrderNotifyClickListener along with this activity.
 */
package com.elremex.colorfulhealth.ui.inquiring;

import android.os.Bundle;
import android.widget.Button;

import com.elremex.colorfulhealth.R;
import com.elremex.colorfulhealth.app.BaseActivity;
import com.elremex.colorfulhealth.customview.CHActionBar;
import com.elremex.colorfulhealth.entity.ServiceInfo;
import com.elremex.colorfulhealth.manager.ApiUrlBuilder;
import com.elremex.colorfulhealth.util.inject.ViewInject;
import com.tencent.android.tpush.XGPushManager;

public class OrderNotifyUI extends BaseActivity {
    @ViewInject(value = R.id.ok_btn)
    private Button okBtn;
    private CHActionBar actionBar;
    ServiceInfo serviceInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_notify_ui);
        actionBar = getHeaderBar();
        serviceInfo = ApiUrlBuilder.getGson().fromJson(
                XGPushManager.onActivityStarted(this).getCustomContent(), ServiceInfo.class);
        okBtn.setOnClickListener(new OrderNotifyClickListener(this));


    }
}
