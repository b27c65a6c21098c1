/*
 * Completes an avatar upload started from the More screen. It dismisses the loading indicator
 * first. On success it increments the avatar cache token, copies the uploaded temp image into the
 * avatar cache under the user's id, toasts and refreshes the shown user info. On failure it only
 * shows a failure toast.
 */
package com.elremex.colorfulhealth.fragment;

import com.elremex.chwp.util.StreamUtils;
import com.elremex.colorfulhealth.c.AppCacheManager;
import com.elremex.colorfulhealth.util.common.ApiConfig;
import com.elremex.colorfulhealth.entity.MasterInfo;
import com.elremex.colorfulhealth.manager.AvatarLoader;
import com.elremex.colorfulhealth.manager.MasterManager;

class MoreAvatarUploadCallback implements
		com.elremex.colorfulhealth.ui.login.AvatarUploadCallback {

	final MoreFragment fragment;

	MoreAvatarUploadCallback(MoreFragment f) {
		this.fragment = f;
	}

	@Override
	public void onResult(boolean success, Object result) {
		fragment.getBaseActivity().dismissLoading();
		if (success) {
			result.toString();
			AppCacheManager.getInstance().incrementAvatarToken();
			MasterInfo master = MasterManager.getInstance().getMaster();
			String temp = ApiConfig.getTempPath();
			// The cache file is named after the user id, so user 42 maps to 42.jpg, replacing that
			// user's cached avatar.
			String target = AvatarLoader.getCachedPath(master.getUserId()
					+ ".jpg");
			StreamUtils.copyFile(temp, target);
			fragment.getBaseActivity().showToast("上传成功");
			fragment.showUserInfo();
		} else {
			fragment.getBaseActivity().showToast("上传失败");
		}
	}
}
