package com.elremex.chwp.sms;

import com.a.a.ac;
import com.a.a.w;
import com.elremex.chwp.net.ResponseCallback;

final class SmsCodeErrorListener implements w {
    final ResponseCallback callback;

    SmsCodeErrorListener(ResponseCallback callback) {
        this.callback = callback;
    }

    @Override
    public void a(ac errorResponse) {
        if (callback != null) {
            callback.onResponse(2, null);
        }
    }
};
