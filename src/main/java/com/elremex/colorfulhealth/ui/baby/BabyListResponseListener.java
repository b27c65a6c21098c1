/*
 * Volley success callback for BabyListUI that always hides loading. Only when the response and its
 * data are non-null does it hand the data, cast to List<BabyInfo>, to showBabies.
 */
package com.elremex.colorfulhealth.ui.baby;

import com.android.volley.Response;
import com.elremex.chwp.net.ApiResponse;
import com.elremex.colorfulhealth.entity.BabyInfo;

import java.util.List;

class BabyListResponseListener implements Response.Listener<ApiResponse> {
    final BabyListUI babyListUI;

    BabyListResponseListener(BabyListUI babyListUI) {

        this.babyListUI = babyListUI;
    }

    @Override
    public void onResponse(ApiResponse apiResponse) {
        babyListUI.dismissLoading();
        if(apiResponse != null && apiResponse.getData() != null) {
            // Unchecked cast: the elements are BabyInfo only if the request parsed with a
            // List<BabyInfo> type such as BabyInfoListTypeToken.
            List<BabyInfo> list = (List<BabyInfo>) apiResponse.getData();
            babyListUI.showBabies(list);
        }
    }
}
