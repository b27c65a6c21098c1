/*
 * Handles the reply to the update-info screen's auth-code check. With flag 1 the code is accepted
 * and submit() sends the changed info; any other flag shows an error toast.
 */
package com.elremex.colorfulhealth.ui.login;

import com.elremex.chwp.net.ResponseCallback;

class UpdateRegVerifyCallback implements ResponseCallback {

    final UpdateRegInfoUI updateRegUi;

    UpdateRegVerifyCallback(UpdateRegInfoUI updateregui) {
        updateRegUi = updateregui;
    }

    public void onResponse(int flag, Object result) {
        updateRegUi.dismissLoading();
        if (flag == 1) {
            updateRegUi.submit();
        } else {
            updateRegUi.showToast("\u9A8C\u8BC1\u7801\u9519\u8BEF\uFF01");
        }
    }
}
