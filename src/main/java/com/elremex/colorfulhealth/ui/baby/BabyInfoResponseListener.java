package com.elremex.colorfulhealth.ui.baby;

import android.view.View;

import com.a.a.x;
import com.elremex.chwp.net.ApiResponse;
import com.elremex.colorfulhealth.cache.AppCacheManager;
import com.elremex.colorfulhealth.entity.BabyInfo;
import com.elremex.colorfulhealth.manager.ApiUrlBuilder;

class BabyInfoResponseListener implements x<ApiResponse> {
    final BabyCareUI babyCareUI;

    BabyInfoResponseListener(BabyCareUI babyCareUI) {

        this.babyCareUI = babyCareUI;
    }

    @Override
    public void a(ApiResponse apiResponse) {
        babyCareUI.dismissLoading();
        if(apiResponse != null) {
            babyCareUI.emptyLayout.setVisibility(View.GONE);
            BabyInfo info = (BabyInfo) apiResponse.getData();
            if(info != null) {
                babyCareUI.babyInfo = info;
                babyCareUI.injectViews();
                AppCacheManager.getInstance().setBabyInfoJson(ApiUrlBuilder.getGson().toJson(info));
            }
        }
    }
}
