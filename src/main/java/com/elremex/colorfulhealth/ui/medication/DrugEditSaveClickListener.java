/*
 * Handles the save button of the drug edit dialog: once the dialog's input validates, its result
 * becomes the screen's current notify info, is shown as a one-item list, and the dialog is closed.
 */
package com.elremex.colorfulhealth.ui.medication;

import android.view.View;

import com.elremex.colorfulhealth.entity.DrugNotifyInfo;

import java.util.ArrayList;

class DrugEditSaveClickListener implements View.OnClickListener {

    final OtherNotifyUI notifyUI;

    final DrugEditView editView;

    DrugEditSaveClickListener(OtherNotifyUI notifyUI, DrugEditView editView) {
        this.notifyUI = notifyUI;
        this.editView = editView;
    }

    @Override
    public void onClick(View v) {
        // When collectInput reports invalid input nothing changes and the dialog stays open; the
        // list given to showDrugs holds just the edited entry.
        if (editView.collectInput()) {
            notifyUI.notifyInfo = editView.getNotifyInfo();
            ArrayList<DrugNotifyInfo> list = new ArrayList<>();
            list.add(notifyUI.notifyInfo);
            notifyUI.showDrugs(list);
            notifyUI.dialog.dismiss();
        }
    }
}
