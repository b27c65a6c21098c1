/*
 * Forwards every text change in the doctor search box to doctorAdapter's filter, using the full
 * current text.
 */
package com.elremex.colorfulhealth.ui.inquiring;

import android.text.Editable;

import com.elremex.colorfulhealth.util.SimpleTextWatcher;

class DocterSearchWatcher
extends SimpleTextWatcher {
    final DocterListUI ui;

    DocterSearchWatcher(DocterListUI docterListUI) {
        this.ui = docterListUI;
    }

    @Override
    public void afterTextChanged(Editable editable) {
        // Skipped when the adapter offers no filter; doctorAdapter itself must be set before the
        // first change.
        if (this.ui.doctorAdapter.getFilter() != null) {
            this.ui.doctorAdapter.getFilter().filter(editable.toString());
        }
    }
}
