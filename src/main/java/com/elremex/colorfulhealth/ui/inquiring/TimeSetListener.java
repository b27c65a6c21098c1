/*
 * Completes the appointment time. Hour and minute are set on pickCalendar, which already holds the
 * date from DateSetListener. That calendar becomes the form's calendar and the time label is
 * updated.
 */
package com.elremex.colorfulhealth.ui.inquiring;

import android.app.TimePickerDialog;
import android.text.format.DateFormat;
import android.widget.TimePicker;

import com.elremex.colorfulhealth.R;

import java.util.Calendar;

class TimeSetListener
implements TimePickerDialog.OnTimeSetListener {
    final OrderAppointMentUI ui;

    TimeSetListener(OrderAppointMentUI orderAppointMentUI) {
        this.ui = orderAppointMentUI;
    }

    @Override
    public void onTimeSet(TimePicker timePicker, int hourOfDay, int minute) {
        this.ui.pickCalendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
        this.ui.pickCalendar.set(Calendar.MINUTE, minute);
        // This assigns the same Calendar object, not a copy, so later changes to pickCalendar also
        // change calendar.
        this.ui.calendar = this.ui.pickCalendar;
        // The label shows the time formatted as yyyy-MM-dd HH:mm inside the inquire_order_time
        // string.
        this.ui.timeTv.setText(this.ui.getString(R.string.inquire_order_time, DateFormat.format("yyyy-MM-dd HH:mm", this.ui.calendar.getTimeInMillis())));
    }
}
