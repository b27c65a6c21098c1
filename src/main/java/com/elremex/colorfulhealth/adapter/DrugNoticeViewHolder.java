/*
 * Holds the views of one reminder row, found by id once when DrugNoticeAdapter inflates it: the
 * drug name line, the multi-line info text, the on/off checkbox, and the logo that bindView
 * enables or disables.
 */
package com.elremex.colorfulhealth.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.elremex.colorfulhealth.R;

class DrugNoticeViewHolder {
    final DrugNoticeAdapter outer;
    TextView drugNameText;
    TextView infoText;
    CheckBox checkBox;
    ImageView logoView;

    public DrugNoticeViewHolder(DrugNoticeAdapter drugNoticeAdapter, View view) {
        outer = drugNoticeAdapter;
        drugNameText = (TextView) view.findViewById(R.id.view_tool_drug_notice_tv_user);
        infoText = (TextView) view.findViewById(R.id.info);
        checkBox = (CheckBox) view.findViewById(R.id.view_tool_drug_notice_cb_opened);
        logoView = (ImageView) view.findViewById(R.id.view_tool_drug_notice_iv_logo);
    }
}
