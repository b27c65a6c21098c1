package com.elremex.colorfulhealth.ui.login;

import com.a.a.ac;

class ResetPwdErrorListener implements com.a.a.w {

    final ResetPwdUI resetPwdUi;

    ResetPwdErrorListener(ResetPwdUI resetpwdui) {
        resetPwdUi = resetpwdui;
    }

    public void a(ac error) {
        resetPwdUi.dismissLoading();
        resetPwdUi.showToast("\u5BC6\u7801\u91CD\u7F6E\u5931\u8D25\uFF01");
    }
}
