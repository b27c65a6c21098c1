/*
 * Maps the JSON reply to a request for a code onto the callback. A code field equal to 0 gives
 * status 1, and any other reply gives status 2, both with no data.
 */
package com.elremex.chwp.sms;

import com.android.volley.Response;
import com.elremex.chwp.net.ResponseCallback;
import com.elremex.chwp.util.log.Logger;

import org.json.JSONException;
import org.json.JSONObject;

final class SmsCodeSuccessListener implements Response.Listener<JSONObject> {
    final ResponseCallback callback;

    SmsCodeSuccessListener(ResponseCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onResponse(JSONObject jsonObject) {
        Logger.debug(" getSmsCode   " + jsonObject.toString());
        // -1 marks a code that is missing or unreadable, so such a reply falls through to status
        // 2. For example, {} skips the whole block and reports 2.
        int code = -1;
        if (jsonObject.has("code")) {
            try {
                code = jsonObject.getInt("code");
            } catch (JSONException e) {
                e.printStackTrace();
            }

            if (code == 0) {
                if (callback != null) {
                    callback.onResponse(1, null);
                    // Returning here skips the failure report below. If the callback is null,
                    // nothing is reported on either path.
                    return;
                }
            }
        }

        if (callback != null) {
            callback.onResponse(2, null);
        }
    }
};
