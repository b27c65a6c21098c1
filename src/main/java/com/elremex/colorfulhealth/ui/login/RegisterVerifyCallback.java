/*
 * Handles the code check: flag 1 sets the result to OK, opens CompleteInfoUI with the phone and
 * confirmed password and closes registration; any other flag shows a code error.
 */
package com.elremex.colorfulhealth.ui.login;

import android.app.Activity;

import com.elremex.chwp.net.ResponseCallback;

class RegisterVerifyCallback implements ResponseCallback {

    final RegisterUI ui;
    
    RegisterVerifyCallback(RegisterUI ui) {
        this.ui = ui;
    }

    @Override
    public void onResponse(int flag, Object result) {
        ui.dismissLoading();
        if (flag == 1) {
            ui.setResult(Activity.RESULT_OK);
            CompleteInfoUI.start(ui, ui.phone, ui.confirmPwd);
            ui.finish();
        } else {
            ui.showToast("验证码错误！");
        }
    }

}
