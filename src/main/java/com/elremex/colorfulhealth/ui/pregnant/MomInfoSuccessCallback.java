/*
 * On a successful pregnant-info reply, dismisses loading, keeps the PreganatInfo on PregnantUI,
 * caches it as Gson JSON through AppCacheManager and then starts the dose-list load.
 */
package com.elremex.colorfulhealth.ui.pregnant;

import android.view.View;

import com.elremex.chwp.net.ApiResponse;
import com.elremex.colorfulhealth.c.AppCacheManager;
import com.elremex.colorfulhealth.entity.PreganatInfo;
import com.elremex.colorfulhealth.manager.ApiUrlBuilder;

/**
 * 孕妇信息加载成功：缓存信息，再加载产检列表
 */
class MomInfoSuccessCallback implements com.android.volley.Response.Listener<ApiResponse> {
	final PregnantUI ui;

	MomInfoSuccessCallback(PregnantUI ui) {
		this.ui = ui;
	}

	@Override
	public void onResponse(ApiResponse t) {
		// Loading is dismissed before the checks, so a null reply or null data still clears it.
		ui.dismissLoading();
		if (t != null) {
			final PreganatInfo info = (PreganatInfo) t.getData();
			if (info != null) {
				ui.info = info;
				ui.emptyLayout.setVisibility(View.GONE);
				AppCacheManager.getInstance().setPregnantInfo(ApiUrlBuilder.getGson().toJson(info));
				ui.loadDosesFromNet();
			}
		}
	}
}
