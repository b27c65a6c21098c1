/*
 * Volley error handler for the password-reset request. It hides the loading indicator and shows
 * one fixed failure toast, whatever the error.
 */
package com.elremex.colorfulhealth.ui.login;

import com.android.volley.VolleyError;

class ResetPwdErrorListener implements com.android.volley.Response.ErrorListener {

    final ResetPwdUI resetPwdUi;

    ResetPwdErrorListener(ResetPwdUI resetpwdui) {
        resetPwdUi = resetpwdui;
    }

    public void onErrorResponse(VolleyError error) {
        resetPwdUi.dismissLoading();
        resetPwdUi.showToast("\u5BC6\u7801\u91CD\u7F6E\u5931\u8D25\uFF01");
    }
}
