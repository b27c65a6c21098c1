/*
 * Applies a date chosen in the birthday picker to the edit screen's birthday calendar and shows
 * the result as formatted text.
 */
package com.elremex.colorfulhealth.ui.baby;

import com.elremex.chwp.util.DateUtils;
import com.elremex.colorfulhealth.dialog.DateSelectedCallback;

class ChildInfoDateSetListener implements DateSelectedCallback {
    final EditChildInfomationUI ui;

    ChildInfoDateSetListener(EditChildInfomationUI ui) {
        this.ui = ui;
    }

    @Override
    public void onDateSelected(int year, int month, int day) {
        // Calendar months are zero-based
        ui.birthdayCalendar.set(year, month - 1, day);
        // Only year, month and day change; the calendar's other fields keep their earlier values
        // before the date is formatted for display.
        ui.birthdayView.setText(DateUtils.formatDate(ui.birthdayCalendar.getTime()));
    }
}
