/*
 * Runs when the user confirms deleting a baby, passing that baby on to the list screen's submit
 * routine.
 */
package com.elremex.colorfulhealth.ui.baby;

import android.content.DialogInterface;

import com.elremex.colorfulhealth.entity.BabyInfo;

class BabyDeleteConfirmListener implements DialogInterface.OnClickListener {
    final BabyListUI ui;
    final BabyInfo info;

    BabyDeleteConfirmListener(BabyListUI ui, BabyInfo info) {
        this.ui = ui;
        this.info = info;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The second argument is null and the third is the code 3, the values this delete path
        // hands to submitBaby.
        ui.submitBaby(info, null, 3);
    }
}
