/*
 * Handles the answer from the alarm save prompt: a confirmed choice saves the alarm and reports
 * success, then the activity closes in every case.
 */
package com.elremex.colorfulhealth.ui.baby;

import android.app.Activity;

import com.elremex.colorfulhealth.dialog.ChoiceCallback;

class AlarmSaveCallback implements ChoiceCallback {

    final BaseVaccineDoseAct activity;

    AlarmSaveCallback(BaseVaccineDoseAct act) {
        activity = act;
    }

    @Override
    public void onChoiceSelected(Object value, boolean confirmed) {
        // The selected value is ignored; only the confirmed flag decides whether to save.
        if (confirmed) {
            activity.saveAlarmTime();
            activity.setResult(Activity.RESULT_OK);
        }
        // This runs even when the user declines, so leaving the prompt always ends the activity
        // without a result.
        activity.finish();
    }
}
