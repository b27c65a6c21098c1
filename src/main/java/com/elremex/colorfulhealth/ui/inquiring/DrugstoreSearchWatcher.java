/*
 * Filters the drugstore list as the search box changes, passing the whole current text to the
 * adapter's filter after every edit.
 */
package com.elremex.colorfulhealth.ui.inquiring;

import android.text.Editable;

import com.elremex.colorfulhealth.util.SimpleTextWatcher;

/**
 * @ClassName: DrugstoreSearchWatcher
 * @Description: 药店搜索框的文字改变监听器
 */
class DrugstoreSearchWatcher extends SimpleTextWatcher {

    final DrugstoreListUI ui;

    DrugstoreSearchWatcher(DrugstoreListUI ui) {
        this.ui = ui;
    }

    @Override
    public void afterTextChanged(Editable s) {
        ui.adapter.getFilter().filter(s);
    }
}
