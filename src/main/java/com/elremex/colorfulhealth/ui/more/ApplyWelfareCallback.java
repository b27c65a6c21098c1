package com.elremex.colorfulhealth.ui.more;

import android.app.Activity;

import com.a.a.x;
import com.elremex.chwp.net.response.ResponseResult;

final class ApplyWelfareCallback implements x<ResponseResult> {

	final ApplyWelfareUI ui;

	ApplyWelfareCallback(ApplyWelfareUI ui) {
		super();
		this.ui = ui;
	}

	@Override
	public void a(ResponseResult result) {
		ui.dismissLoading();
		ui.setResult(Activity.RESULT_OK);
		ui.showToast((CharSequence) "申请已提交");
		ui.finish();
	}

}
