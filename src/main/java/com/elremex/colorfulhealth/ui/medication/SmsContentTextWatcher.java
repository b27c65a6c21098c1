/*
 * Copies each edit of the SMS message field into the screen's current record, so saving stores the
 * latest text.
 */
package com.elremex.colorfulhealth.ui.medication;

import android.text.Editable;

import com.elremex.colorfulhealth.util.SimpleTextWatcher;

class SmsContentTextWatcher extends SimpleTextWatcher{
    final OtherNotifyUI activity;

    SmsContentTextWatcher(OtherNotifyUI activity) {
        this.activity = activity;
    }

    @Override
    public void afterTextChanged(Editable s) {
        activity.notifyInfo.setSmscontent(s.toString());
    }
}
