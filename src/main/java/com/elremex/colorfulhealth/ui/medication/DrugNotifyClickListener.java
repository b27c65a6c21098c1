/*
 * Opens the edit dialog for the drug notice whose DrugNotifyInfo is stored as the clicked view's
 * tag; a view with no tag is ignored, so rows must be tagged before this listener fires.
 */
package com.elremex.colorfulhealth.ui.medication;

import android.view.View;

import com.elremex.colorfulhealth.entity.DrugNotifyInfo;

class DrugNotifyClickListener implements View.OnClickListener {

    final OtherNotifyUI notifyUI;

    DrugNotifyClickListener(OtherNotifyUI notifyUI) {
        this.notifyUI = notifyUI;
    }

    @Override
    public void onClick(View v) {
        DrugNotifyInfo notifyInfo = (DrugNotifyInfo) v.getTag();
        if (notifyInfo != null) {
            notifyUI.showEditDialog(notifyInfo);
        }
    }
}
