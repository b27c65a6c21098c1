/*
 * Opens a single-choice dialog with no title that lists one to six doses per day;
 * TimesPerDayCallback receives the choice.
 */
package com.elremex.colorfulhealth.ui.medication;

import android.view.View;

import com.elremex.colorfulhealth.dialog.DialogUtils;

/**
 * 选择每天用药次数
 */
class TimesPerDayClickListener implements View.OnClickListener {
    final DrugEditView editView;

    TimesPerDayClickListener(DrugEditView editView) {
        this.editView = editView;
    }

    @Override
    public void onClick(View v) {
        String[] times = new String[]{"1", "2", "3", "4", "5", "6"};
        // The dialog uses the activity held by editView as its context.
        DialogUtils.showSingleChoiceDialog(editView.activity, "", times,
                new TimesPerDayCallback(this));
    }
}
