/*
 * Confirmation screen shown after an order. With a ServiceInfo extra it chooses the message by
 * service type: 4 gives the appointment text, 2 the phone text, and any other type keeps the
 * layout's default. Without that extra it reads optional title and content strings and replaces
 * the action-bar title or the message only when the string is non-empty. The OK button is handed
 * to FinishClickListener.
 */
package com.elremex.colorfulhealth.ui.inquiring;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.TextView;

import com.elremex.colorfulhealth.R;
import com.elremex.colorfulhealth.app.BaseActivity;
import com.elremex.colorfulhealth.customview.CHActionBar;
import com.elremex.colorfulhealth.entity.ServiceInfo;
import com.elremex.colorfulhealth.util.inject.ViewInject;

public class OrderinfoUI extends BaseActivity {
    @ViewInject(value = R.id.order_success_info)
    private TextView successInfoTv;
    @ViewInject(value = R.id.ok_btn)
    private Button okBtn;
    private CHActionBar actionBar;

    /**
     * Uses the key onCreate checks first, so a ServiceInfo launch ignores any title or content.
     */
    public static void start(Context context,ServiceInfo serviceInfo) {
        Intent intent = new Intent(context, OrderinfoUI.class);
        intent.putExtra("key_service_info", serviceInfo);
        context.startActivity(intent);
    }
    public static void start(Context context,String title,String content) {
        Intent intent = new Intent(context, OrderinfoUI.class);
        intent.putExtra("key_title", title);
        intent.putExtra("key_content", content);
        context.startActivity(intent);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_success_ui);
        actionBar = getHeaderBar();
        ServiceInfo info = (ServiceInfo) getIntent().getSerializableExtra("key_service_info");
        if(info != null){
            if(info.getServiceType() == 4){
                successInfoTv.setText(R.string.appintment_order_success_info);
            }else  if(info.getServiceType() == 2){
                successInfoTv.setText(R.string.phone_order_success_info);
            }
        }else {
            String title = getIntent().getStringExtra("key_title");
            String content = getIntent().getStringExtra("key_content");
            if(!TextUtils.isEmpty(title)){
                actionBar.getTitleTextView().setText(title);
            }
            if(!TextUtils.isEmpty(content)){
                successInfoTv.setText(content);
            }
        }
        okBtn.setOnClickListener(new FinishClickListener(this));
    }
}
