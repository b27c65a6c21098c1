/*
 * Routes CHActionBar clicks to hooks on the owning BaseActivity. Left text calls onCancel, right
 * calls onRightClick, the left button calls onBack, and action type 16 calls onBackClick.
 */
package com.elremex.colorfulhealth.app;

import com.elremex.colorfulhealth.customview.ActionCallback;
import com.elremex.colorfulhealth.customview.CHActionBar;

class ActionBarClickHandler implements ActionCallback {

	final BaseActivity activity;

	ActionBarClickHandler(BaseActivity activity) {

		this.activity = activity;

	}

	@Override
	public boolean onActionClick(int actionType) {

		switch (actionType) {
		case CHActionBar.ACTION_LEFT_TEXT:
			activity.onCancel();
			break;
		case CHActionBar.ACTION_RIGHT:
			activity.onRightClick();
			break;
		case CHActionBar.ACTION_LEFT_BUTTON:
			activity.onBack();
			break;
		case 16:
			activity.onBackClick();
			break;
		}
		// Returns false for every action type, including unmatched ones.
		return false;
	}

}
