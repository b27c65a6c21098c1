/*
 * Reports any failure of the request for a code to the callback as status 2 with no data. When the
 * callback is null it does nothing.
 */
package com.elremex.chwp.sms;

import com.android.volley.VolleyError;
import com.android.volley.Response;
import com.elremex.chwp.net.ResponseCallback;

final class SmsCodeErrorListener implements Response.ErrorListener {
    final ResponseCallback callback;

    SmsCodeErrorListener(ResponseCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onErrorResponse(VolleyError errorResponse) {
        if (callback != null) {
            callback.onResponse(2, null);
        }
    }
};
