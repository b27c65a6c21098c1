/*
 * Reacts to the choice of dose spacing. The first option spreads the day's doses over the waking
 * hours, and the second shows the interval field so that IntervalTextWatcher can build the times.
 */
package com.elremex.colorfulhealth.ui.medication;

import android.text.TextUtils;
import android.view.View;
import android.widget.RadioGroup;

import com.elremex.colorfulhealth.R;
import com.elremex.colorfulhealth.base.LibraryAdapter;

class IntervalWayListener implements RadioGroup.OnCheckedChangeListener {
    final DrugEditView editView;

    IntervalWayListener(DrugEditView editView) {
        this.editView = editView;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        LibraryAdapter.log(" checkedId " + checkedId);
        // -1 means no button is checked, as after clearCheck, so nothing is done.
        if (checkedId == -1) return;
        String timeStr = editView.viewHolder.times1dayView.getText().toString();
        if (TextUtils.isEmpty(timeStr)) {
            editView.activity.showToast("先选择每天用药次数！");
            // Clearing the check fires this listener again with -1, and that call returns at once.
            group.clearCheck();
            return;
        }
        switch (checkedId) {
            case R.id.view_tool_drug_notice_rb_after:
                editView.notifyInfo.setIntervalWay(1);
                editView.viewHolder.intervalLayout.setVisibility(View.GONE);
                int time = 0;

                try {
                    time = Integer.parseInt(timeStr);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
                // Doses are spread over the 16 hours from 8:00. For example, 3 doses give
                // round(16/3)=5, so 08:00, 13:00 and 18:00. A count of 0 is divided by 1 and
                // builds no times.
                int awakeHours = 24 - 8;
                int interval = Math.round((float) awakeHours / (time > 0 ? time : 1));
                editView.buildIntervalTimes(editView.viewHolder.intervalTimesLayout, 8, time, interval);
                break;
            case R.id.view_tool_drug_notice_rb_interval:
                editView.notifyInfo.setIntervalWay(2);
                editView.viewHolder.intervalLayout.setVisibility(View.VISIBLE);

                break;
        }
    }
}
