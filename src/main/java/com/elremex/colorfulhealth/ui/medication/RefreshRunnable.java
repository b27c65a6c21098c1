package com.elremex.colorfulhealth.ui.medication;

class RefreshRunnable implements Runnable{
    final DrugNotifyUI activity;

    RefreshRunnable(DrugNotifyUI activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.injectViews();
    }
}
