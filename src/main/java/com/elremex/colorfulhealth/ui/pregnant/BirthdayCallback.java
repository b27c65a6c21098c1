/*
 * Stores a picked birth date on EditGravidaInfomationUI both as the raw year, month and day triple
 * and as a Date, and shows the formatted date in birthdayView.
 */
package com.elremex.colorfulhealth.ui.pregnant;

import com.elremex.chwp.util.DateUtils;
import com.elremex.colorfulhealth.dialog.DateSelectedCallback;

import java.util.Calendar;

/**
 * 选择孕妇出生日期
 */
class BirthdayCallback implements DateSelectedCallback {
	final EditGravidaInfomationUI ui;

	BirthdayCallback(EditGravidaInfomationUI ui) {
		this.ui = ui;
	}

	@Override
	public void onDateSelected(int year, int month, int day) {
		ui.birthdayDate = new int[] { year, month, day };
		Calendar calendar = Calendar.getInstance();
		// Calendar months are zero-based
		calendar.set(year, month - 1, day);
		// The Date keeps the current time of day, because set() only replaces the year, month and
		// day.
		ui.birthday = calendar.getTime();
		ui.birthdayView.setText(DateUtils.formatDate(ui.birthday));
	}
}
