/*
 * Stores the doses-per-day choice from the dialog in the record and shows it on screen.
 */
package com.elremex.colorfulhealth.ui.medication;

import com.elremex.colorfulhealth.dialog.ChoiceCallback;

class TimesPerDayCallback implements ChoiceCallback {
    final TimesPerDayClickListener parent;

    TimesPerDayCallback(TimesPerDayClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onChoiceSelected(Object item, boolean result) {
        parent.editView.notifyInfo.setTimes1day(Integer.parseInt(item.toString()));
        parent.editView.viewHolder.times1dayView.setText(item.toString());
        int intervalWayId = parent.editView.viewHolder.intervalWayGroup.getCheckedRadioButtonId();
        // If a spacing way is already chosen, clearing and then checking it again fires
        // IntervalWayListener, which rebuilds the times for the new count. The clear step reaches
        // that listener with -1, and that call returns at once.
        if (intervalWayId != -1) { //可以刷新ui
            parent.editView.viewHolder.intervalWayGroup.clearCheck();
            parent.editView.viewHolder.intervalWayGroup.check(intervalWayId);
        }
    }
}
