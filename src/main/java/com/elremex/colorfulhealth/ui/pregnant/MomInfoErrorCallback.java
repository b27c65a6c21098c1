/*
 * Handles a failed pregnant-info load on PregnantUI: the loading indicator is dismissed first,
 * then an ApiException with code -101 shows emptyView, and any other error, including plain Volley
 * errors, shows failView.
 */
package com.elremex.colorfulhealth.ui.pregnant;

import android.view.View;

import com.elremex.chwp.net.ApiException;

/**
 * 孕妇信息加载失败：无资料显示添加界面，否则显示失败界面
 */
class MomInfoErrorCallback implements com.android.volley.Response.ErrorListener {
	final PregnantUI ui;

	MomInfoErrorCallback(PregnantUI ui) {
		this.ui = ui;
	}

	@Override
	public void onErrorResponse(com.android.volley.VolleyError errorResponse) {
		ui.dismissLoading();

		if (errorResponse instanceof ApiException && ((ApiException) errorResponse).getCode() == -101) {
			ui.emptyView.setVisibility(View.VISIBLE);
		} else {
			ui.failView.setVisibility(View.VISIBLE);
		}
	}
}
