/*
 * Handles action bar clicks for the inquiry fragment, opening the area selector with the
 * fragment's current zone only when the left text action is tapped.
 */
package com.elremex.colorfulhealth.fragment;

import com.elremex.colorfulhealth.customview.ActionCallback;
import com.elremex.colorfulhealth.customview.CHActionBar;
import com.elremex.colorfulhealth.ui.AreaSelectorUI;

class InquiringAreaListener implements ActionCallback {
	final InquiringPlatformFragment fragment;

	InquiringAreaListener(InquiringPlatformFragment f) {
		this.fragment = f;
	}

	@Override
	public boolean onActionClick(int actionId) {
		if (actionId == CHActionBar.ACTION_LEFT_TEXT) {
			AreaSelectorUI.startAreaSelectorFromFragment(fragment, fragment.zoneInfo);
		}
		// False is returned for every action, including the handled one.
		return false;
	}
}
