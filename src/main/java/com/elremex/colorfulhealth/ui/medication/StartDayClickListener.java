/*
 * Opens a single-choice dialog of the start day strings. The same array, wrapped as a list, lets
 * the callback turn the picked text back into an index.
 */
package com.elremex.colorfulhealth.ui.medication;

import android.view.View;

import com.elremex.colorfulhealth.dialog.DialogUtils;

import java.util.Arrays;
import java.util.List;

class StartDayClickListener implements View.OnClickListener {
    final DrugEditView editView;

    StartDayClickListener(DrugEditView editView) {
        this.editView = editView;
    }

    @Override
    public void onClick(View v) {
        List<String> dayList = Arrays.asList(editView.startDays);
        DialogUtils.showSingleChoiceDialog(editView.activity, "", editView.startDays,
                new StartDayChoiceCallback(this, dayList));
    }
}
