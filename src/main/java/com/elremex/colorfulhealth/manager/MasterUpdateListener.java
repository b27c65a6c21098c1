/*
 * Turns the server reply to updateMaster into the callback's result codes, and saves the edited
 * user on success.
 */
package com.elremex.colorfulhealth.manager;

import com.android.volley.Response;
import com.elremex.chwp.net.ResponseCallback;
import com.elremex.colorfulhealth.entity.MasterInfo;

import org.json.JSONObject;

class MasterUpdateListener implements Response.Listener<JSONObject> {

    final MasterManager manager;
    final MasterInfo info;
    final ResponseCallback callback;

    MasterUpdateListener(MasterManager manager, MasterInfo info, ResponseCallback callback) {
        this.manager = manager;
        this.info = info;
        this.callback = callback;
    }

    @Override
    public void onResponse(JSONObject response) {
        // A reply without a code field counts as -1. Code 0 saves the info and reports 1; any
        // other value reports 3 with the code, e.g. -5 gives callback(3, -5).
        int code = response.optInt("code", -1);
        if (code == 0) {
            manager.onMasterUpdated(info);
            callback.onResponse(1, null);
        } else {
            callback.onResponse(3, Integer.valueOf(code));
        }
    }
}
