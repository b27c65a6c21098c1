/*
 * Rebuilds the dose times whenever the interval field changes; the times start at 8:00 and are
 * spaced by the typed number of hours.
 */
package com.elremex.colorfulhealth.ui.medication;

import android.text.Editable;

import com.elremex.colorfulhealth.util.SimpleTextWatcher;

class IntervalTextWatcher extends SimpleTextWatcher {
    final DrugEditView editView;

    IntervalTextWatcher(DrugEditView editView) {
        this.editView = editView;
    }

    @Override
    public void afterTextChanged(Editable s) {
        try {
            int interval = Integer.parseInt(s.toString());
            int times = Integer.parseInt(editView.viewHolder.times1dayView.getText().toString());
            // A total span over 18 hours shows a toast and keeps the old times; for example, 3
            // doses every 7 hours gives 21.
            if (interval * times > 18) {
                editView.activity.showToast("用药间隔过大！");
                return;
            }
            editView.notifyInfo.setInterval(interval);
            editView.buildIntervalTimes(editView.viewHolder.intervalTimesLayout, 8, times, interval);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }
}
