/*
 * Applies a date chosen in the alarm picker to the dose being edited, updates the shown alarm date
 * and marks the alarm as changed.
 */
package com.elremex.colorfulhealth.ui.baby;

import com.elremex.chwp.util.DateUtils;
import com.elremex.colorfulhealth.dialog.DateSelectedCallback;

class VaccineDoseDateSetListener implements DateSelectedCallback {
    final BaseVaccineDoseAct activity;

    VaccineDoseDateSetListener(BaseVaccineDoseAct act) {
        activity = act;
    }

    @Override
    public void onDateSelected(int year, int month, int day) {
        // Calendar months are zero-based
        activity.alarmCalendar.set(year, month - 1, day);
        // The dose stores the formatted string, and the label below shows that same stored value.
        activity.dose.setAlarmTime(DateUtils.formatDate(activity.alarmCalendar.getTime()));
        activity.alarmDateView.setText(activity.dose.getAlarmTime());
        // This flag records that the alarm was edited through the picker.
        activity.alarmChanged = true;
    }
}
