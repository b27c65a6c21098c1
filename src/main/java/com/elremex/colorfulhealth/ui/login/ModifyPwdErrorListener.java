/*
 * Any network error on the password change hides the loading indicator and shows a failure toast,
 * leaving the screen open.
 */
package com.elremex.colorfulhealth.ui.login;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class ModifyPwdErrorListener implements Response.ErrorListener {

	final ModifyPwdUI ui;
	
	ModifyPwdErrorListener(ModifyPwdUI ui) {
		super();
		this.ui = ui;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		ui.dismissLoading();
		ui.showToast("密码修改失败！");
	}
}
