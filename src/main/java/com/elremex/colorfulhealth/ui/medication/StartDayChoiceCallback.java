/*
 * Applies a start day picked in the single-choice dialog: shows its text and stores its position
 * in the options as the record's begin value.
 */
package com.elremex.colorfulhealth.ui.medication;

import com.elremex.colorfulhealth.dialog.ChoiceCallback;

import java.util.List;

class StartDayChoiceCallback implements ChoiceCallback {
    final StartDayClickListener parent;
    final List options;

    StartDayChoiceCallback(StartDayClickListener parent, List options) {
        this.parent = parent;
        this.options = options;
    }

    @Override
    public void onChoiceSelected(Object item, boolean result) {
        parent.editView.viewHolder.startDayView.setText(item.toString());
        // The position of the picked text in the options becomes the begin index.
        int index = options.indexOf(item.toString());
        parent.editView.notifyInfo.setBegin(index);
    }
}
