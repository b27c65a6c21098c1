package com.elremex.colorfulhealth.ui.baby;

import android.app.Activity;

import com.elremex.colorfulhealth.dialog.ChoiceCallback;

class VaccineDoseResultListener implements ChoiceCallback {

    final BaseVaccineDoseAct activity;

    VaccineDoseResultListener(BaseVaccineDoseAct act) {
        activity = act;
    }

    @Override
    public void onChoiceSelected(Object value, boolean result) {
        if (result) {
            activity.saveAlarmTime();
            activity.setResult(Activity.RESULT_OK);
        }
        activity.finish();
    }
}
