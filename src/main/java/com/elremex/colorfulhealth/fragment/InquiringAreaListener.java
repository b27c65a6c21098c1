package com.elremex.colorfulhealth.fragment;

import com.elremex.colorfulhealth.customview.ActionCallback;
import com.elremex.colorfulhealth.ui.AreaSelectorUI;

class InquiringAreaListener implements ActionCallback {
	final InquiringPlatformFragment fragment;

	InquiringAreaListener(InquiringPlatformFragment f) {
		this.fragment = f;
	}

	@Override
	public boolean onActionClick(int position) {
		if (position == 1) {
			AreaSelectorUI.startAreaSelectorFromFragment(fragment, fragment.zoneInfo);
		}
		return false;
	}
}
