/*
 * Turns the reply to the update-info save request into a toast, after always hiding the loading
 * indicator. Flag 1 shows success, 2 a generic failure, and 3 a failure that may carry a result
 * code.
 */
package com.elremex.colorfulhealth.ui.login;

import com.elremex.chwp.net.ResponseCallback;

class UpdateRegSaveCallback implements ResponseCallback {

    final UpdateRegInfoUI updateRegUi;

    UpdateRegSaveCallback(UpdateRegInfoUI updateregui) {
        updateRegUi = updateregui;
    }

    public void onResponse(int flag, Object result) {
        updateRegUi.dismissLoading();
        // Flags other than 1, 2 and 3 fall to default and show nothing beyond hiding the loader.
        switch (flag) {
            case 1:
                updateRegUi.showToast("\u4FE1\u606F\u5DF2\u4FEE\u6539\uFF01");
                break;
            case 2:
                updateRegUi.showToast("\u4FE1\u606F\u4FEE\u6539\u5931\u8D25\uFF01");
                break;
            // A null result or any code other than -5 falls back to the generic failure toast. A
            // non-null result must be an Integer, or the cast throws.
            case 3:
                // -5: the phone number is already registered
                if (result != null && ((Integer) result).intValue() == -5) {
                    updateRegUi.showToast("\u624B\u673A\u53F7\u7801\u5DF2\u7ECF\u88AB\u6CE8\u518C\uFF01");
                } else {
                    updateRegUi.showToast("\u4FE1\u606F\u4FEE\u6539\u5931\u8D25\uFF01");
                }
                break;
            default:
                break;
        }
    }
}
