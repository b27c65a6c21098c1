/*
 * Stops the reminder screen's alarm when run, so the call can be passed to code that takes a
 * Runnable.
 */
package com.elremex.colorfulhealth.ui.medication;

class StopAlarmRunnable implements Runnable{
    final DrugNotifyUI activity;

    StopAlarmRunnable(DrugNotifyUI activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.stopAlarm();
    }
}
