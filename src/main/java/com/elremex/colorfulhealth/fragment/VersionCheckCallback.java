/*
 * Handles the version check response for the More screen. When the code is 0, it compares the
 * server's latest version with the installed version code and shows an update dialog. The waiting
 * indicator is dismissed in every case.
 */
package com.elremex.colorfulhealth.fragment;

import com.android.volley.Response;
import com.elremex.colorfulhealth.R;
import com.elremex.colorfulhealth.dialog.VersionUpdateDialog;
import com.elremex.colorfulhealth.base.LibraryAdapter;
import com.elremex.colorfulhealth.manager.AppVersion;

import org.json.JSONObject;

class VersionCheckCallback implements Response.Listener<JSONObject> {
	final MoreFragment fragment;

	VersionCheckCallback(MoreFragment f) {
		this.fragment = f;
	}

	@Override
	public void onResponse(JSONObject response) {
		LibraryAdapter.log(" checkVersion " + response.toString());
		// A missing code reads as -1, so no dialog is shown.
		int code = response.optInt("code", -1);
		if (code == 0) {
			int latest = response.optInt("latest_ver");
			int ver = AppVersion.getVersionCode(fragment.getActivity());
			VersionUpdateDialog dialog = new VersionUpdateDialog(
					fragment.getActivity(), R.style.UpdateDialog);
			LibraryAdapter.log(" checkVersion ver " + ver);
			// Equal versions get no download link; for example, installed 5 and latest 7 pass
			// down_url. If the installed version is newer, no info is set but the dialog still
			// shows.
			if (ver == latest) {
				dialog.setVersionInfo(latest, null);
			} else if (ver < latest) {
				String url = response.optString("down_url");
				dialog.setVersionInfo(latest, url);
			}
			dialog.show();
		}

		fragment.dismissWaiting();
	}
}
