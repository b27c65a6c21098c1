/*
 * Copies the whole edited text into the reset screen's phone field after every change, so phone
 * always holds the field's current text.
 */
package com.elremex.colorfulhealth.ui.login;

import android.text.Editable;

import com.elremex.colorfulhealth.util.SimpleTextWatcher;

class ResetPwdTextWatcher extends SimpleTextWatcher {

    final ResetPwdUI resetPwdUi;

    ResetPwdTextWatcher(ResetPwdUI resetpwdui) {
        super();
        resetPwdUi = resetpwdui;
    }

    public void afterTextChanged(Editable editable) {
        resetPwdUi.phone = editable.toString();
    }
}
