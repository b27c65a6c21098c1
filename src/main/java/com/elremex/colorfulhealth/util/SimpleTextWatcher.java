/*
 * Implements all three TextWatcher callbacks as no-ops so a subclass overrides only the ones it
 * needs.
 */
package com.elremex.colorfulhealth.util;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * TextWatcher 的空实现，子类只需覆盖关心的方法
 */
public class SimpleTextWatcher implements TextWatcher {

    public SimpleTextWatcher() {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
