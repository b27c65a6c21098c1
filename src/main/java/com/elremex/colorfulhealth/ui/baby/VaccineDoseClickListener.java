package com.elremex.colorfulhealth.ui.baby;

import android.view.View;

class VaccineDoseClickListener implements View.OnClickListener {
    final BaseVaccineDoseAct activity;

    VaccineDoseClickListener(BaseVaccineDoseAct act) {
        activity = act;
    }

    @Override
    public void onClick(View v) {
        activity.showAlarmPicker();
    }
}
