package com.elremex.colorfulhealth.ui.inquiring;

import com.a.a.x;
import com.elremex.chwp.net.ApiResponse;

class PhoneOrderCallback
implements x<ApiResponse> {
    final PhoneOrderUI ui;

    PhoneOrderCallback(PhoneOrderUI phoneOrderUI) {
        this.ui = phoneOrderUI;
    }

    @Override
    public void a(ApiResponse apiResponse) {
        this.ui.dismissLoading();
        OrderinfoUI.start(this.ui.currentActivity, this.ui.serviceInfo);
        this.ui.finish();
    }
}
