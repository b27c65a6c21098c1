/*
 * Starts the CHManager service from the application. CHApplication.initSdk posts it to the main
 * thread, and by then the static instance used for the intent is already set.
 */
package com.elremex.colorfulhealth.app;

import android.content.Intent;

class StartServiceRunnable implements Runnable {

	final CHApplication application;

	StartServiceRunnable(CHApplication application) {
		this.application = application;
	}

	@Override
	public void run() {
		Intent service = new Intent(CHApplication.instance, CHManager.class);
		application.startService(service);
	}

}
