/*
 * Handles the reply to the reset screen's send-code request. It always hides the loading
 * indicator, starts the resend countdown only when flag is 1, and otherwise shows an error toast.
 */
package com.elremex.colorfulhealth.ui.login;

import com.elremex.chwp.net.ResponseCallback;

class ResetPwdSendCodeCallback implements ResponseCallback {

    final ResetPwdUI resetPwdUi;

    ResetPwdSendCodeCallback(ResetPwdUI resetpwdui) {
        resetPwdUi = resetpwdui;
    }

    public void onResponse(int flag, Object result) {
        resetPwdUi.dismissLoading();
        if (flag == 1) {
            resetPwdUi.startCountdown();
        } else {
            resetPwdUi.showToast("\u83B7\u53D6\u9A8C\u8BC1\u7801\u9519\u8BEF\uFF01");
        }
    }
}
