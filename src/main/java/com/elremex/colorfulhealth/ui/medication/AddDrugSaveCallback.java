/*
 * Handles the answer to the add-drug save dialog: yes saves the notify info on that screen, and no
 * hands the drug list to OtherNotifyUI to be saved there.
 */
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
    public void onChoiceSelected(Object choice, boolean confirmed) {
        if (confirmed) {
            activity.saveNotifyInfo(confirmed);
        } else { // 提醒他人：由OtherNotifyUI保存
            OtherNotifyUI.launch(activity, drugs, "");
        }
        // Runs after either branch, so the add screen always closes.
        activity.finish();
    }
}
