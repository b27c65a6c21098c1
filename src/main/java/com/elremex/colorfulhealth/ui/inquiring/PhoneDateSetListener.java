/*
 * Receives the date chosen for a phone order, stores it in the screen's calendar and redraws the
 * date.
 */
package com.elremex.colorfulhealth.ui.inquiring;

import com.elremex.colorfulhealth.dialog.DateSelectedCallback;

class PhoneDateSetListener
implements DateSelectedCallback {
    final PhoneOrderUI ui;

    PhoneDateSetListener(PhoneOrderUI phoneOrderUI) {
        this.ui = phoneOrderUI;
    }

    @Override
    public void onDateSelected(int year, int month, int day) {
        // the callback delivers a 1-based month, Calendar expects 0-based
        this.ui.calendar.set(year, month - 1, day);
        // showDate runs after the calendar is updated, so it reads the new day.
        this.ui.showDate();
    }
}
