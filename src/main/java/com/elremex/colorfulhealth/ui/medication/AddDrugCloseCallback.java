/*
 * Closes the add-drug screen when the user answers no to a confirm dialog; a yes answer leaves the
 * screen open.
 */
package com.elremex.colorfulhealth.ui.medication;

import com.elremex.colorfulhealth.dialog.ChoiceCallback;

class AddDrugCloseCallback implements ChoiceCallback {
    final AddDrugNoticeUI activity;

    AddDrugCloseCallback(AddDrugNoticeUI activity) {
        this.activity = activity;
    }

    @Override
    public void onChoiceSelected(Object choice, boolean confirmed) {
        if (!confirmed) {
            activity.finish();
        }
    }
}
