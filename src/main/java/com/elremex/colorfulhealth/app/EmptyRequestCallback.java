/*
 * A DialogMarker with no behaviour that holds the activity; showLoading uses it as the default
 * timeout marker.
 */
package com.elremex.colorfulhealth.app;

import com.elremex.colorfulhealth.dialog.DialogMarker;

class EmptyRequestCallback implements DialogMarker {

	final BaseActivity activity;

	EmptyRequestCallback(BaseActivity activity) {
		this.activity = activity;
	}

}
