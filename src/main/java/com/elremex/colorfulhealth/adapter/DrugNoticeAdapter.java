/*
 * Shows medication reminders as rows with the drug name, the user, the daily dosage, a logo that
 * is disabled once the reminder's end time has passed, and an on/off checkbox whose changes
 * DrugNoticeCheckListener saves.
 */
package com.elremex.colorfulhealth.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.elremex.colorfulhealth.R;
import com.elremex.colorfulhealth.entity.DrugNotifyInfo;
import com.elremex.chwp.util.log.Logger;

import java.util.List;

public class DrugNoticeAdapter extends BaseListAdapter<DrugNotifyInfo> {

    public DrugNoticeAdapter(Context context, List<DrugNotifyInfo> drugNotifyInfos) {
        super(context, drugNotifyInfos);
    }

    @Override
    public View newView(Context context, DrugNotifyInfo drugNotifyInfo, ViewGroup parent) {
        View view = LayoutInflater.from(context).inflate(R.layout.view_tool_drug_notice_item_layout, null);

        view.setTag(new DrugNoticeViewHolder(this, view));
        return view;
    }

    @Override
    public void bindView(View itemView, Context context, DrugNotifyInfo obj, int position) {
        DrugNoticeViewHolder viewHolder = (DrugNoticeViewHolder) itemView.getTag();

        viewHolder.drugNameText.setText("药品：" + obj.getDrugname());
        viewHolder.infoText.setText("用药人：" + obj.getUsername());

        // A second line is appended after the user line. For example, with 3 times a day and 2
        // pills each time it reads 每天 3 次 每次 2 颗.
        viewHolder.infoText.append("\n");
        viewHolder.infoText.append(String.format("每天 %s 次 每次 %s 颗", obj.getTimes1day(), obj.getNumber1times()));


        // An overtime of 0 means there is no end time, so the logo stays enabled.
        if (obj.getOvertime() != 0L) {

            Logger.log(" current t " + System.currentTimeMillis() + " ocert " + obj.getOvertime());

            // 超过结束时间的提醒置为不可用
            viewHolder.logoView.setEnabled(System.currentTimeMillis() < obj.getOvertime());
        } else {
            viewHolder.logoView.setEnabled(true);
        }

        // The row's item goes in the checkbox tag so that the listener knows which reminder it
        // changes.
        viewHolder.checkBox.setTag(obj);
        // The old listener is removed before setChecked. Otherwise, restoring a recycled row's
        // state would fire the listener and issue a needless database update for the reminder just
        // tagged.
        viewHolder.checkBox.setOnCheckedChangeListener(null);
        viewHolder.checkBox.setChecked(obj.isOpened());
        viewHolder.checkBox.setOnCheckedChangeListener(new DrugNoticeCheckListener(this));


    }
}
