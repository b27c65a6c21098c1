/*
 * Click handler for the area selector's back view that moves the selector up one level through
 * backOneLevel.
 */
package com.elremex.colorfulhealth.ui.pregnant;

import android.view.View;
import android.view.View.OnClickListener;

class AreaBackClickListener implements OnClickListener {
	final AreaSelector2UI selector;

	AreaBackClickListener(AreaSelector2UI selector) {
		this.selector = selector;
	}

	@Override
	public void onClick(View v) {
		selector.backOneLevel();
	}
}
