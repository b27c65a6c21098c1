/*
 * Reports a network failure of updateMaster to the caller as result code 2 with a null object;
 * nothing local is changed.
 */
package com.elremex.colorfulhealth.manager;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.elremex.chwp.net.ResponseCallback;

class MasterUpdateErrorListener implements Response.ErrorListener {

    final ResponseCallback callback;

    MasterUpdateErrorListener(ResponseCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        callback.onResponse(2, null);
    }
}
