/*
 * Completes a login. On code 0 it saves the phone, password, user id and session id, switches
 * caches to that user and makes sure the cached master belongs to the user. It then refreshes
 * master info, registers push under the phone and opens TabMainUI; any other code shows a
 * credentials error.
 */
package com.elremex.colorfulhealth.ui.login;

import android.content.Intent;

import com.android.volley.Response;
import com.elremex.colorfulhealth.entity.MasterInfo;
import com.elremex.colorfulhealth.manager.MasterManager;
import com.elremex.colorfulhealth.c.AppCacheManager;
import com.elremex.colorfulhealth.c.UserSession;
import com.elremex.colorfulhealth.ui.TabMainUI;
import com.elremex.colorfulhealth.base.LibraryAdapter;
import com.tencent.android.tpush.XGPushManager;

import org.json.JSONException;
import org.json.JSONObject;

class LoginResponseListener implements Response.Listener<JSONObject> {

	final LoginUI ui;
	final String phone;
	final String password;// 编码后的密码，不保存明文
	
	LoginResponseListener(LoginUI ui, String phone, String password) {
		super();
		this.ui = ui;
		this.phone = phone;
		this.password = password;
	}

	@Override
	public void onResponse(JSONObject response) {
		LibraryAdapter.log("", " 登录   response" + response);
		ui.dismissLoading();

		// A reply without a code only dismisses the loading indicator.
		if (response.has("code")) {
			try {
				int code = response.getInt("code");
				if (code == 0) {
					ui.showToast("登录成功");
					// Both fields are read before any session write, so a reply missing either one
					// throws into the failure toast and leaves the session untouched.
					String sid = response.getString("sid");
					int userId = response.getInt("user_id");
					
					UserSession.getInstance().setLastPhoneNum(phone);
					UserSession.getInstance().setPassword(password);
					UserSession.getInstance().setLastUserId(userId);
					UserSession.getInstance().setSid(sid);
					// Runs after the user id is stored and before the cached master is checked, so
					// the check below sees the cache for the new user.
					AppCacheManager.switchUser(userId);
					MasterInfo master = MasterManager.getInstance().getMaster();
					// A cached master from another user, or no master at all, is replaced by a
					// fresh one holding just the phone and id.
					if (master == null || master.getUserId() != userId) {
						master = new MasterInfo();
						master.setPhoneNumner(phone);
						master.setUserId(userId);
						MasterManager.getInstance().setMaster(master);// 添加缓存
					}
					MasterManager.getInstance().setToken(sid);
                    LibraryAdapter.log("","masterinfo   " + MasterManager.getInstance().getMaster());
					MasterManager.getInstance().refreshMasterInfo(
							ui.getBaseActivity());

					XGPushManager.registerPush(ui.currentActivity, phone);
						Intent intent = new Intent();
						intent.setClass(ui, TabMainUI.class);
						ui.startActivity(intent);
						ui.finish();
				} else {
					ui.showToast("用户名或密码错误！");
				}
			} catch (JSONException e) {
				ui.showToast("登录失败 " + e.getMessage());
			}
		}
	}

}
