package com.elremex.colorfulhealth.ui.more;

import com.android.volley.Response;
import com.elremex.chwp.net.ApiResponse;
import com.elremex.colorfulhealth.entity.AppInfo;

import java.util.List;

class AppListCallback implements Response.Listener<ApiResponse> {

    final AppReCommendUI appUI;

    AppListCallback(AppReCommendUI appUI) {
        this.appUI = appUI;
    }

    @Override
    public void onResponse(ApiResponse paramApiResponse) {
        appUI.dismissLoading();
        if (paramApiResponse == null
                || paramApiResponse.getData() == null)
            return;
        List<AppInfo> appList = (List<AppInfo>) paramApiResponse
                .getData();
        appUI.adapter.setData(appList);
    }
}
