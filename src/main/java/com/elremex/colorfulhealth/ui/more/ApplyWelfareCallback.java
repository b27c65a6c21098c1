/*
 * Runs when the welfare application request succeeds: it hides the loading indicator, reports
 * RESULT_OK to the calling screen, shows a submitted message and closes the screen.
 */
package com.elremex.colorfulhealth.ui.more;

import android.app.Activity;

import com.android.volley.Response;
import com.elremex.chwp.net.ApiResponse;

final class ApplyWelfareCallback implements Response.Listener<ApiResponse> {

	final ApplyWelfareUI ui;

	ApplyWelfareCallback(ApplyWelfareUI ui) {
		super();
		this.ui = ui;
	}

	@Override
	public void onResponse(ApiResponse result) {
		ui.dismissLoading();
		ui.setResult(Activity.RESULT_OK);
		ui.showToast("申请已提交");
		ui.finish();
	}

}
