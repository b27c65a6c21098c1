/*
 * Adds resume and pause callbacks to the platform's activity-destroy listener; BaseActivity
 * forwards its own onResume, onPause and onDestroy to a listener when one is set.
 */
package com.elremex.colorfulhealth.app;

import android.preference.PreferenceManager;

public interface ActivityLifecycleListener extends PreferenceManager.OnActivityDestroyListener {

	public abstract void onResume();

	public abstract void onPause();

}
