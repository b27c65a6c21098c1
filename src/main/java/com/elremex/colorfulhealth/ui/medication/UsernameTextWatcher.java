/*
 * Copies each edit of the username field into the screen's current record, which saving later
 * stores.
 */
package com.elremex.colorfulhealth.ui.medication;

import android.text.Editable;

import com.elremex.colorfulhealth.util.SimpleTextWatcher;

class UsernameTextWatcher extends SimpleTextWatcher{
    final OtherNotifyUI activity;

    UsernameTextWatcher(OtherNotifyUI activity) {
        this.activity = activity;
    }

    @Override
    public void afterTextChanged(Editable s) {
        activity.notifyInfo.setUsername(s.toString());
    }
}
