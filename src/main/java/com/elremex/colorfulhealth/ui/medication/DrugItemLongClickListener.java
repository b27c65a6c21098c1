/*
 * On a long press of a list row, asks the drug notice screen to show the delete dialog for that
 * row's record.
 */
package com.elremex.colorfulhealth.ui.medication;

import android.view.View;
import android.widget.AdapterView;

import com.elremex.colorfulhealth.entity.DrugNotifyInfo;

/**
 * item长按事件监听
 */
class DrugItemLongClickListener implements AdapterView.OnItemLongClickListener {
    final ActivityDrugNoticeUI activity;

    DrugItemLongClickListener(ActivityDrugNoticeUI activity) {
        this.activity = activity;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        DrugNotifyInfo info = (DrugNotifyInfo) parent.getItemAtPosition(position);
        if (info != null) {
            activity.showDeleteDialog(info); //显示删除dialog
        }
        // Returns true even for a null row, so the long press is consumed and no normal click
        // follows it.
        return true;
    }
}
