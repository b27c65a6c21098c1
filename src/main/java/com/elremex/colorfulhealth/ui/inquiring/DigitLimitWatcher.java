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
        // keep at most three characters (age up to 150)
        if (editable.length() > 3) {
            editable.delete(3, editable.length());
        }
    }
}
