package com.elremex.colorfulhealth.ui.pregnant;

import com.elremex.chwp.util.DateUtils;
import com.elremex.colorfulhealth.dialog.DateSelectedCallback;

import java.util.Calendar;

/**
 * 选择预产期
 */
class ExpectedDateCallback implements DateSelectedCallback {
	final EditGravidaInfomationUI ui;

	ExpectedDateCallback(EditGravidaInfomationUI ui) {
		this.ui = ui;
	}

	@Override
	public void onDateSelected(int year, int month, int day) {
		// The month arrives 1-based, so 2015, 3, 8 becomes Calendar month 2, March; the Date also
		// keeps the current time of day, since set() only replaces the date fields.
		ui.expectedDate = new int[] { year, month, day };
		Calendar calendar = Calendar.getInstance();
		// Calendar months are zero-based
		calendar.set(year, month - 1, day);
		ui.expectedDateValue = calendar.getTime();
		ui.expectedDateView.setText(DateUtils.formatDate(ui.expectedDateValue));
	}
}
