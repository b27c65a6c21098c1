package com.elremex.colorfulhealth.ui.more;

import com.a.a.x;
import com.elremex.chwp.net.ApiResponse;
import com.elremex.colorfulhealth.entity.AppInfo;

import java.util.List;

class AppListCallback implements x<ApiResponse> {

    final AppReCommendUI appUI;

    AppListCallback(AppReCommendUI appUI) {
        this.appUI = appUI;
    }

    @Override
    public void a(ApiResponse paramApiResponse) {
        appUI.dismissLoading();
        if (paramApiResponse == null
                || paramApiResponse.getData() == null)
            return;
        List<AppInfo> appList = (List<AppInfo>) paramApiResponse
                .getData();
        appUI.adapter.setData(appList);
    }
}
