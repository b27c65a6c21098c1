/*
 * Holds the four text views of one drug notice row, looked up once from the row view so the row's
 * name, description, id and edit label can be filled without repeated findViewById calls.
 */
package com.elremex.colorfulhealth.ui.medication;

import android.view.View;
import android.widget.TextView;

import com.elremex.colorfulhealth.R;

class DrugNoticeViewHolder {

    final OtherNotifyUI notifyUI;

    TextView nameView;
    TextView descView;
    TextView idView;
    TextView editView;

    public DrugNoticeViewHolder(OtherNotifyUI notifyUI, View v) {
        this.notifyUI = notifyUI;

        // Each lookup is cast to TextView, so the row layout must provide these ids as TextViews
        // or the cast fails.
        nameView = (TextView) v.findViewById(R.id.view_tool_drug_notice_tv_drugname);
        descView = (TextView) v.findViewById(R.id.view_tool_drug_notice_tv_desc);
        idView = (TextView) v.findViewById(R.id.view_tool_drug_notice_tv_drugid);
        editView = (TextView) v.findViewById(R.id.view_tool_drug_notice_tv_edit);
    }
}
