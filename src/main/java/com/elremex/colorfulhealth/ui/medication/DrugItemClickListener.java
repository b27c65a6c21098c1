/*
 * Opens the add-drug screen with the tapped row's record, so the user can edit that drug's notify
 * settings.
 */
package com.elremex.colorfulhealth.ui.medication;

import android.view.View;
import android.widget.AdapterView;

import com.elremex.colorfulhealth.entity.DrugNotifyInfo;

/**
 * 列表item单机事件
 */
class DrugItemClickListener implements AdapterView.OnItemClickListener {
    final ActivityDrugNoticeUI activity;

    DrugItemClickListener(ActivityDrugNoticeUI activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        //跳转到add界面
        DrugNotifyInfo info = (DrugNotifyInfo) parent.getItemAtPosition(position);
        // A row whose item is null is ignored, and the tap then does nothing.
        if (info != null) {
            AddDrugNoticeUI.start(activity.currentActivity, info);
        }
    }
}
