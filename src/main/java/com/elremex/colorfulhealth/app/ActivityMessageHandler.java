/*
 * Handler callback behind each BaseActivity's Handler. Code 10003 forces the user offline, and
 * every other message goes to the activity's onMessage.
 */
package com.elremex.colorfulhealth.app;

import android.os.Handler;
import android.os.Message;

import com.elremex.colorfulhealth.ui.login.LoginUI;
import com.elremex.colorfulhealth.base.LibraryAdapter;

class ActivityMessageHandler implements Handler.Callback {

	final BaseActivity activity;

	ActivityMessageHandler(BaseActivity activity) {

		this.activity = activity;

	}

	@Override
	public boolean handleMessage(Message msg) {

		LibraryAdapter.log("handleMessage",  activity.currentActivity.getClass().getSimpleName() + "收到msg " + msg.what);
		switch (msg.what) {
			case 10003:
				LibraryAdapter.log("handleMessage", "强制下线");
				// The login screen ignores 10003. Any other screen shows the kicked dialog if it
				// is resumed, and simply finishes if it is not.
				if (!(activity.currentActivity instanceof LoginUI)) {
					if (activity.resumed) {
						activity.showKickedDialog();
					} else {
						activity.finish();
					}
				}
				break;
			default:
				activity.onMessage(msg);
		}
		// Always returns true, so the Handler's own handleMessage is not called afterwards.
		return true;
	}

}
