/*
 * Filters the more-doctors adapter by the full search text after every change, skipping an adapter
 * that offers no filter.
 */
package com.elremex.colorfulhealth.ui.inquiring;

import android.text.Editable;

import com.elremex.colorfulhealth.util.SimpleTextWatcher;

class MoreDoctorSearchWatcher
extends SimpleTextWatcher {
    final MoreDoctorListUI ui;

    MoreDoctorSearchWatcher(MoreDoctorListUI moreDoctorListUI) {
        this.ui = moreDoctorListUI;
    }

    @Override
    public void afterTextChanged(Editable editable) {
        if (this.ui.adapter.getFilter() != null) {
            this.ui.adapter.getFilter().filter(editable.toString());
        }
    }
}
