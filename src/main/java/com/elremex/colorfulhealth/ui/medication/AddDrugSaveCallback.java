package com.elremex.colorfulhealth.ui.medication;

import com.elremex.colorfulhealth.dialog.ChoiceCallback;

import java.util.ArrayList;

class AddDrugSaveCallback implements ChoiceCallback {
    final AddDrugNoticeUI activity;
    final ArrayList drugs;

    AddDrugSaveCallback(AddDrugNoticeUI activity, ArrayList drugs) {
        this.activity = activity;
        this.drugs = drugs;
    }

    @Override
    public void onChoiceSelected(Object choice, boolean canceled) {
        activity.saveNotifyInfo(canceled);
        if (!canceled) {
            OtherNotifyUI.launch(activity, drugs, activity.notifyInfo.toString());
        }
        activity.finish();
    }
}
