/*
 * Choice-dialog callback that closes the notify screen when the user declines; a confirmed choice
 * does nothing here, and the tag argument is not read.
 */
package com.elremex.colorfulhealth.ui.medication;

import com.elremex.colorfulhealth.dialog.ChoiceCallback;

class OtherNotifyCloseCallback implements ChoiceCallback {

    final OtherNotifyUI notifyUI;

    OtherNotifyCloseCallback(OtherNotifyUI notifyUI) {
        this.notifyUI = notifyUI;
    }

    @Override
    public void onChoiceSelected(Object tag, boolean confirmed) {
        if(!confirmed) {
            notifyUI.finish();
        }
    }
}
