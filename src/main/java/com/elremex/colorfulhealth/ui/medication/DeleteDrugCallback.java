/*
 * Deletes one drug notify record after the user confirms, then reschedules the drug alarms and
 * reloads the list on the drug notice screen.
 */
package com.elremex.colorfulhealth.ui.medication;

import com.elremex.colorfulhealth.dialog.ChoiceCallback;
import com.elremex.colorfulhealth.manager.AppManager;
import com.elremex.colorfulhealth.manager.NotifyManager;

/**
 * 是否删除药品
 */
class DeleteDrugCallback implements ChoiceCallback {
    final ActivityDrugNoticeUI activity;
    final int drugId;

    DeleteDrugCallback(ActivityDrugNoticeUI activity, int drugId) {
        this.activity = activity;
        this.drugId = drugId;
    }

    @Override
    public void onChoiceSelected(Object item, boolean confirmed) {
        if (confirmed) {
            //数据库删除药品
            AppManager.getInstance().getDatabase().getDrugNotifyDao().deleteById(drugId);
            //重新调度下一次所有的“吃药闹钟”
            NotifyManager.scheduleNextDrugAlarm();
            // The reload comes after the delete and rescheduling, so the list no longer shows the
            // removed drug.
            activity.loadNotifies();
        }
    }
}
