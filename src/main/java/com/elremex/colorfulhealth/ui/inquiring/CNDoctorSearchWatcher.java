/*
 * Filters the doctor list adapter after every text change, using the whole current text as the
 * constraint.
 */
package com.elremex.colorfulhealth.ui.inquiring;

import android.text.Editable;

import com.elremex.colorfulhealth.util.SimpleTextWatcher;

class CNDoctorSearchWatcher
extends SimpleTextWatcher {
    final CNDoctorListUI ui;

    CNDoctorSearchWatcher(CNDoctorListUI cNDoctorListUI) {
        this.ui = cNDoctorListUI;
    }

    @Override
    public void afterTextChanged(Editable editable) {
        // The adapter must already be assigned when text changes; an adapter that offers no filter
        // is skipped.
        if (this.ui.adapter.getFilter() != null) {
            this.ui.adapter.getFilter().filter(editable.toString());
        }
    }
}
