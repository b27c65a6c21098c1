/*
 * Writes a time picked in the dialog back into the dose time list and onto the tapped text view.
 */
package com.elremex.colorfulhealth.ui.medication;

import android.app.TimePickerDialog;
import android.widget.TextView;
import android.widget.TimePicker;

class TimeSetListener implements TimePickerDialog.OnTimeSetListener {
    final DrugEditView editView;
    final TextView timeView;

    TimeSetListener(DrugEditView editView, TextView timeView) {
        this.editView = editView;
        this.timeView = timeView;
    }

    @Override
    public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
        String time = editView.timeFormat.format(hourOfDay) + ":" + editView.timeFormat.format(minute);
        // The view's tag is its index in intervalTimes, set by fillIntervalTimes; for example, 9
        // and 5 are stored as "09:05".
        editView.intervalTimes.set((Integer) timeView.getTag(), time);
        timeView.setText(time);
    }
}
