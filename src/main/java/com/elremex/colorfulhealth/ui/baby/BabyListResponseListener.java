package com.elremex.colorfulhealth.ui.baby;

import com.a.a.x;
import com.elremex.chwp.net.ApiResponse;
import com.elremex.colorfulhealth.entity.BabyInfo;

import java.util.List;

class BabyListResponseListener implements x<ApiResponse> {
    final BabyListUI babyListUI;

    BabyListResponseListener(BabyListUI babyListUI) {

        this.babyListUI = babyListUI;
    }

    @Override
    public void a(ApiResponse apiResponse) {
        babyListUI.dismissLoading();
        if(apiResponse != null && apiResponse.getData() != null) {
            List<BabyInfo> list = (List<BabyInfo>) apiResponse.getData();
            babyListUI.showBabies(list);
        }
    }
}
