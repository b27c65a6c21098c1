/*
 * Handles the reply to the update-info screen's send-code request. It hides the loader, starts the
 * resend countdown on flag 1, and otherwise shows an error toast.
 */
package com.elremex.colorfulhealth.ui.login;

import com.elremex.chwp.net.ResponseCallback;

class UpdateRegSendCodeCallback implements ResponseCallback {
    final UpdateRegInfoUI updateRegUi;

    UpdateRegSendCodeCallback(UpdateRegInfoUI updateregui) {
        updateRegUi = updateregui;
    }

    public void onResponse(int flag, Object result) {
        updateRegUi.dismissLoading();
        if (flag == 1) {
            updateRegUi.startCountdown();
        } else {
            updateRegUi.showToast("\u83B7\u53D6\u9A8C\u8BC1\u7801\u9519\u8BEF\uFF01");
        }
    }
}
