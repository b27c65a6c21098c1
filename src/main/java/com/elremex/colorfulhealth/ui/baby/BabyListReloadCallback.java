package com.elremex.colorfulhealth.ui.baby;

import com.elremex.chwp.net.ApiResponse;

class BabyListReloadCallback implements com.a.a.x<ApiResponse> {

    final BabyListUI ui;

    BabyListReloadCallback(BabyListUI ui) {
        this.ui = ui;
    }

    @Override
    public void a(ApiResponse t) {
        ui.dismissDialog();
    }
}
