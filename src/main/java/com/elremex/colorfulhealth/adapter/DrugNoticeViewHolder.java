package com.elremex.colorfulhealth.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.elremex.colorfulhealth.R;

class DrugNoticeViewHolder {
    final DrugNoticeAdapter outer;
    TextView userNameText;
    TextView infoText;
    CheckBox checkBox;
    ImageView logoView;

    public DrugNoticeViewHolder(DrugNoticeAdapter drugNoticeAdapter, View View) {
        outer = drugNoticeAdapter;
        userNameText = (TextView) View.findViewById(R.id.view_tool_drug_notice_tv_user);
        infoText = (TextView) View.findViewById(R.id.info);
        checkBox = (CheckBox) View.findViewById(R.id.view_tool_drug_notice_cb_opened);
        logoView = (ImageView) View.findViewById(R.id.view_tool_drug_notice_iv_logo);
    }
}
