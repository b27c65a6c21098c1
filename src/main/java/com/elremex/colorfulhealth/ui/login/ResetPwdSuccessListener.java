/*
 * Volley success handler for the password-reset request. On response code 0 it returns confirmPwd
 * and phone to the calling activity as RESULT_OK extras and closes the screen.
 */
package com.elremex.colorfulhealth.ui.login;

import android.app.Activity;
import android.content.Intent;

import com.elremex.chwp.net.ApiResponse;

class ResetPwdSuccessListener implements com.android.volley.Response.Listener<ApiResponse> {

    final ResetPwdUI resetPwdUi;

    ResetPwdSuccessListener(ResetPwdUI resetpwdui) {
        resetPwdUi = resetpwdui;
    }

    public void onResponse(ApiResponse apiResponse) {
        resetPwdUi.dismissLoading();
        // A null response or any nonzero code only hides the loading indicator. No toast is shown
        // and the screen stays open.
        if (apiResponse != null && apiResponse.getCode() == 0) {
            resetPwdUi.showToast("\u5BC6\u7801\u5DF2\u91CD\u7F6E");
            Intent i = new Intent();
            i.putExtra("password", resetPwdUi.confirmPwd);
            i.putExtra("phone_unmber", resetPwdUi.phone);
            resetPwdUi.setResult(Activity.RESULT_OK, i);
            resetPwdUi.finish();
        }
    }
}
