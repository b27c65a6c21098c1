/*
 * Answer handler for the kicked dialog. A confirmed choice opens LoginUI from the activity's
 * currentActivity. In both cases the activity then finishes, so dismissing the dialog also leaves
 * the screen.
 */
package com.elremex.colorfulhealth.app;

import android.content.Intent;

import com.elremex.colorfulhealth.dialog.ChoiceCallback;
import com.elremex.colorfulhealth.ui.login.LoginUI;

class LoginRedirectCallback implements ChoiceCallback {

	final BaseActivity activity;

	LoginRedirectCallback(BaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onChoiceSelected(Object choice, boolean confirm) {
		if (confirm) {
			Intent loginUI = new Intent(activity.currentActivity, LoginUI.class);
			activity.startActivity(loginUI);
		}
		activity.finish();
	}

}
