package com.elremex.colorfulhealth.ui.inquiring;

import com.a.a.x;
import com.elremex.chwp.net.ApiResponse;

class BuyServiceStringCallback
implements x<ApiResponse> {
    final BuyServiceUI ui;

    BuyServiceStringCallback(BuyServiceUI buyServiceUI) {
        this.ui = buyServiceUI;
    }

    @Override
    public void a(ApiResponse apiResponse) {
        this.ui.dismissLoading();
        String data = (String)apiResponse.getData();
        this.ui.onPaySuccess(data);
    }
}
