/*
 * Keeps the record's SMS flag in step with the checkbox, storing 1 when it is checked and 0 when
 * it is not.
 */
package com.elremex.colorfulhealth.ui.medication;

import android.widget.CompoundButton;

class SmsOpenedChangeListener implements CompoundButton.OnCheckedChangeListener {
    final OtherNotifyUI activity;

    SmsOpenedChangeListener(OtherNotifyUI activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        activity.notifyInfo.setSmsIsopened(isChecked ? 1 : 0);
    }
}
