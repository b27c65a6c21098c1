/*
 * Volley success callback for BabyCareUI's baby-info request. It hides loading and the empty
 * layout, stores the returned BabyInfo on the screen, starts the dose download and caches the baby
 * as JSON.
 */
package com.elremex.colorfulhealth.ui.baby;

import android.view.View;

import com.android.volley.Response;
import com.elremex.chwp.net.ApiResponse;
import com.elremex.colorfulhealth.c.AppCacheManager;
import com.elremex.colorfulhealth.entity.BabyInfo;
import com.elremex.colorfulhealth.manager.ApiUrlBuilder;

class BabyInfoResponseListener implements Response.Listener<ApiResponse> {
    final BabyCareUI babyCareUI;

    BabyInfoResponseListener(BabyCareUI babyCareUI) {

        this.babyCareUI = babyCareUI;
    }

    @Override
    public void onResponse(ApiResponse apiResponse) {
        babyCareUI.dismissLoading();
        if(apiResponse != null) {
            babyCareUI.emptyLayout.setVisibility(View.GONE);
            BabyInfo info = (BabyInfo) apiResponse.getData();
            if(info != null) {
                babyCareUI.babyInfo = info;
                babyCareUI.loadDosesFromNet();
                // VaccineListResponseListener hashes this cached JSON into the baby id it stamps
                // on saved doses, so the id follows whichever baby was cached last.
                AppCacheManager.getInstance().setBabyInfo(ApiUrlBuilder.getGson().toJson(info));
            }
        }
    }
}
