/*
 * First step of picking an appointment time: stores the chosen date in the screen's pickCalendar,
 * logs it, then opens the time picker.
 */
package com.elremex.colorfulhealth.ui.inquiring;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import com.elremex.colorfulhealth.base.LibraryAdapter;

class DateSetListener
implements DatePickerDialog.OnDateSetListener {
    final OrderAppointMentUI ui;

    DateSetListener(OrderAppointMentUI orderAppointMentUI) {
        this.ui = orderAppointMentUI;
    }

    @Override
    public void onDateSet(DatePicker datePicker, int year, int month, int dayOfMonth) {
        // DatePickerDialog delivers a 0-based month, which is what Calendar expects, so no
        // adjustment is made.
        this.ui.pickCalendar.set(year, month, dayOfMonth);
        LibraryAdapter.log(" \u9009\u62e9\u670d\u52a1\u65e5\u671f  ");
        // The time picker opens only after the date is stored, so TimeSetListener adds hour and
        // minute to the new day.
        this.ui.showTimePicker();
    }
}
