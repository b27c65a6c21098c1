/*
 * Forwards a tap on the alarm date control to the owning dose activity, which opens its alarm
 * picker.
 */
package com.elremex.colorfulhealth.ui.baby;

import android.view.View;

class AlarmDateClickListener implements View.OnClickListener {
    final BaseVaccineDoseAct activity;

    AlarmDateClickListener(BaseVaccineDoseAct act) {
        activity = act;
    }

    @Override
    public void onClick(View v) {
        // The activity owns the picker and its state, so the listener only delegates.
        activity.showAlarmPicker();
    }
}
