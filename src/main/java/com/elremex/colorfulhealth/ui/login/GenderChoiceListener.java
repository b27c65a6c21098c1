/*
 * Stores the tapped dialog index as the activity's gender and passes it with its label to
 * applyPicked; for example, index 1 sets gender 1 and shows genderItems[1].
 */
package com.elremex.colorfulhealth.ui.login;

import android.content.DialogInterface;

class GenderChoiceListener implements DialogInterface.OnClickListener {

	final BaseMasterInfoEditAct activity;
	
	GenderChoiceListener(BaseMasterInfoEditAct activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
        if (which < activity.genderItems.length) {
            activity.gender = which;
            activity.applyPicked(which, activity.genderItems[which]);
        }
	}
}
