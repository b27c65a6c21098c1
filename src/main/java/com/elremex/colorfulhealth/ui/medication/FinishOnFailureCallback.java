package com.elremex.colorfulhealth.ui.medication;

import com.elremex.colorfulhealth.dialog.ChoiceCallback;

class FinishOnFailureCallback implements ChoiceCallback {

    final OtherNotifyUI notifyUI;

    FinishOnFailureCallback(OtherNotifyUI notifyUI) {
        this.notifyUI = notifyUI;
    }

    @Override
    public void onChoiceSelected(Object tag, boolean isSelected) {
        if(!isSelected) {
            notifyUI.finish();
        }
    }
}
