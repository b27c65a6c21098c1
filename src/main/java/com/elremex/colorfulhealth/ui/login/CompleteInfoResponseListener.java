/*
 * Handles the registration reply. On code 0 it stores the returned user id in the master info,
 * caches that info and moves to LoginUI carrying the phone and password; code -101 and other codes
 * only show a toast.
 */
package com.elremex.colorfulhealth.ui.login;

import android.content.Intent;
import android.view.View;

import com.android.volley.Response;
import com.elremex.colorfulhealth.entity.MasterInfo;
import com.elremex.colorfulhealth.manager.MasterManager;

import org.json.JSONException;
import org.json.JSONObject;

class CompleteInfoResponseListener implements Response.Listener<JSONObject> {

	final CompleteInfoUI ui;
	final MasterInfo info;
	
	CompleteInfoResponseListener(CompleteInfoUI ui, MasterInfo info) {
		super();
		this.ui = ui;
		this.info = info;
	}

	@Override
	public void onResponse(JSONObject result) {
        ui.progressBar.setVisibility(View.GONE);
        // A reply without a code changes nothing beyond the hidden progress bar.
        if (result.has("code")) {
			try {
				int code = result.getInt("code");
                if (code == -101) {// 用户已存在
                	ui.showToast("该用户已存在");
                } else if (code == 0) {
                	ui.showToast("注册成功");
                	// A missing user_id throws JSONException here, which lands in the failure
                	// toast below.
                	int userId = result.getInt("user_id");
                	info.setUserId(userId);
                	MasterManager.getInstance().setMaster(info);
    				Intent intent = new Intent(ui, LoginUI.class);
    				// The extra key is spelled as it stands and must match the key the login
    				// screen reads.
    				intent.putExtra("phone_unmber", ui.phone);
    				intent.putExtra("password", ui.password);
    				ui.startActivity(intent);
    				ui.finish();
                } else {
    				ui.showToast("注册失败");
                }
			} catch (JSONException e) {
				ui.showToast("注册失败");
			} 
        }
	}

}
