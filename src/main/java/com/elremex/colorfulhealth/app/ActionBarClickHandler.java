package com.elremex.colorfulhealth.app;

import com.elremex.colorfulhealth.customview.ActionCallback;

class ActionBarClickHandler implements ActionCallback {

	final BaseActivity activity;

	ActionBarClickHandler(BaseActivity activity) {

		this.activity = activity;

	}

	@Override
	public boolean onActionClick(int actionType) {

		switch (actionType) {
		case 1:
			activity.onCancel();
			break;
		case 2:
			activity.onPreload();
			break;
		case 8:
			activity.onBack();
			break;
		case 16:
			activity.onBackClick();
			break;
		}
		return false;
	}

}
