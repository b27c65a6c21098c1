/*
 * Handles the reply for the recommended-app list: loading is dismissed first in every case, then a
 * non-null data payload is cast to a list of AppInfo and given to the screen's adapter. A null
 * response or null data leaves the list unchanged.
 */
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
    public void onResponse(ApiResponse response) {
        appUI.dismissLoading();
        if (response == null
                || response.getData() == null)
            return;
        // The request is created with the type from AppListTypeToken, which this unchecked cast
        // relies on.
        List<AppInfo> appList = (List<AppInfo>) response
                .getData();
        appUI.adapter.setData(appList);
    }
}
