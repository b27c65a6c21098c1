/*
 * On code 0 the session password is replaced by the encoded new password and the screen closes.
 */
package com.elremex.colorfulhealth.ui.login;

import com.android.volley.Response;
import com.elremex.chwp.net.ApiResponse;
import com.elremex.colorfulhealth.c.UserSession;
import com.elremex.colorfulhealth.util.common.PasswordEncoder;

class ModifyPwdResponseListener implements Response.Listener<ApiResponse> {

	final ModifyPwdUI ui;
	
	ModifyPwdResponseListener(ModifyPwdUI ui) {
		super();
		this.ui = ui;
	}

	@Override
	public void onResponse(ApiResponse response) {
		ui.dismissLoading();
		// A null reply or a non-zero code only hides loading; the screen stays open and the stored
		// password is unchanged.
		if (response == null || response.getCode() != 0) {
			return;
		}
		ui.showToast("密码已修改");
		UserSession.getInstance().setPassword(PasswordEncoder.encode(ui.newPwd));
		ui.finish();
	}

}
