/*
 * Text watcher on the appointment form that cuts its field down to the first two characters.
 */
package com.elremex.colorfulhealth.ui.inquiring;

import android.text.Editable;

import com.elremex.colorfulhealth.util.SimpleTextWatcher;

class DigitLimitWatcher
extends SimpleTextWatcher {
    final OrderAppointMentUI ui;

    DigitLimitWatcher(OrderAppointMentUI orderAppointMentUI) {
        this.ui = orderAppointMentUI;
    }

    @Override
    public void afterTextChanged(Editable editable) {
        // keep at most two characters
        if (editable.length() > 2) {
            // Deleting changes the Editable and fires afterTextChanged again; that call sees
            // length 2 and does nothing. Example: typing "123" leaves "12".
            editable.delete(2, editable.length());
        }
    }
}
