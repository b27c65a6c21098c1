/*
 * Flag 1 means the SMS code was sent and starts the resend countdown; any other flag shows an
 * error toast.
 */
package com.elremex.colorfulhealth.ui.login;

import com.elremex.chwp.net.ResponseCallback;

class SendAuthCodeCallback implements ResponseCallback {

    final RegisterUI ui;
    
    SendAuthCodeCallback(RegisterUI ui) {
        super();
        this.ui = ui;
    }

    @Override
    public void onResponse(int flag, Object result) {
        ui.dismissLoading();
        if (flag == 1) {
            ui.startCountdown();
        } else {
            ui.showToast("获取验证码错误！");
        }
    }
}
