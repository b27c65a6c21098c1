/*
 * After EditGravidaInfomationUI submits pregnant info, a reply with code 0 stamps ui.info with the
 * current master id, caches it as JSON and returns it under "KEY_DATA" with RESULT_OK before
 * finishing.
 */
package com.elremex.colorfulhealth.ui.pregnant;

import android.app.Activity;
import android.content.Intent;

import com.elremex.chwp.net.ApiResponse;
import com.elremex.colorfulhealth.c.AppCacheManager;
import com.elremex.colorfulhealth.manager.ApiUrlBuilder;
import com.elremex.colorfulhealth.manager.MasterManager;

/**
 * 孕妇信息提交成功：缓存信息并返回
 */
class SubmitResponseCallback implements com.android.volley.Response.Listener<ApiResponse> {

	final EditGravidaInfomationUI ui;

	SubmitResponseCallback(EditGravidaInfomationUI ui) {
		this.ui = ui;
	}

	@Override
	public void onResponse(ApiResponse t) {
		// A null reply or any non-zero code leaves the screen open and caches nothing.
		if (t != null && t.getCode() == 0) {
			// The user id is set first so both the cached JSON and the returned extra include it.
			ui.info.setUserId(MasterManager.getInstance().getMasterId());
			AppCacheManager.getInstance().setPregnantInfo(ApiUrlBuilder.getGson().toJson(ui.info));
			Intent intent = new Intent();
			intent.putExtra("KEY_DATA", ui.info);
			ui.setResult(Activity.RESULT_OK, intent);
			ui.finish();
		}
	}
}
