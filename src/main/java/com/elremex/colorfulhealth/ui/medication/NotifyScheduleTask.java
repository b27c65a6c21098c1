/*
 * Runnable that hands the screen's notify info to NotifyManager to add drug reminders; it reads
 * notifyInfo when it runs, not when it is created, so it uses whatever the field holds then.
 */
package com.elremex.colorfulhealth.ui.medication;

import com.elremex.colorfulhealth.manager.NotifyManager;

class NotifyScheduleTask implements Runnable {

    final OtherNotifyUI notifyUI;

    NotifyScheduleTask(OtherNotifyUI notifyUI) {
        this.notifyUI = notifyUI;
    }

    @Override
    public void run() {
        NotifyManager.getInstance().addDrugNotifies(notifyUI.currentActivity, notifyUI.notifyInfo);
    }
}
