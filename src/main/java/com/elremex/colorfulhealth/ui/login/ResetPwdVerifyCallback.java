/*
 * Handles the reply to the reset screen's auth-code check. With flag 1 it goes on to reset the
 * password using confirmPwd; any other flag shows an error toast.
 */
package com.elremex.colorfulhealth.ui.login;

import com.elremex.chwp.net.ResponseCallback;

class ResetPwdVerifyCallback implements ResponseCallback {

    final ResetPwdUI resetPwdUi;

    ResetPwdVerifyCallback(ResetPwdUI resetpwdui) {
        resetPwdUi = resetpwdui;
    }

    public void onResponse(int flag, Object result) {
        resetPwdUi.dismissLoading();
        if (flag == 1) {
            resetPwdUi.resetPassword(resetPwdUi.confirmPwd);
        } else {
            resetPwdUi.showToast("\u9A8C\u8BC1\u7801\u9519\u8BEF\uFF01");
        }
    }
}
