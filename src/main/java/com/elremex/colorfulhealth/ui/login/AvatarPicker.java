/*
 * Drives the avatar change: a two-option dialog starts the camera or the gallery, the host
 * fragment forwards each activity result to handleResult, which crops the picture to a square of
 * at most 480 pixels into the temp photo path, and the crop result starts an upload of that file.
 * The upload outcome goes to the single static callback, so setUploadCallback must be called
 * before an upload finishes.
 */
package com.elremex.colorfulhealth.ui.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;

import com.elremex.colorfulhealth.c.UserSession;
import com.elremex.colorfulhealth.dialog.DialogUtils;
import com.elremex.colorfulhealth.manager.MasterManager;
import com.elremex.colorfulhealth.util.common.ApiConfig;
import com.elremex.colorfulhealth.base.LibraryAdapter;
import com.soundcloud.android.crop.Crop;

import java.io.File;

public class AvatarPicker {
	
	/**
	 * AvatarUploadTask reports through this field; a later setUploadCallback call replaces the
	 * earlier listener.
	 */
	static AvatarUploadCallback uploadCallback;
	
	public static void uploadAvatar(Context context) {
		MasterManager.loadMaster(UserSession.getInstance().getLastUserId());
		MasterManager.getInstance().getMaster().getUserName();
		ApiConfig.getTempPhotoPath();
        new AvatarUploadTask(context).execute();
	}

	public static void showPickerDialog(Fragment fragment) {
		String[] items = { "相机", "相册" };
		DialogUtils.showSingleChoiceDialog(fragment.getActivity(), "",
				items, new CameraChoiceListener(items, fragment));
	}

	public static void handleResult(Fragment fragment, int requestCode,
			int resultCode, Intent data) {
		LibraryAdapter.log("onSelectCallback, requestCode:" + requestCode
				+ " resultCode:" + resultCode);

		// A null fragment, a cancelled result or any other non-OK result is ignored.
		if (fragment == null) {
			return;
		} else if (resultCode != Activity.RESULT_OK) {
			return;
		}

		// Request code 11 comes from the camera choice and 12 from the gallery choice in
		// CameraChoiceListener.
		switch (requestCode) {
		case 11: {
			// The camera already wrote its photo to the temp path, so the crop reads that file and
			// overwrites it.
			File file = new File(ApiConfig.getTempPhotoPath());
			Uri destinationUri = Uri.fromFile(file);

			Uri sourceUri = destinationUri;

			Crop.of(sourceUri, destinationUri)
					.withMaxSize(480, 480).asSquare()
					.start(fragment.getActivity(), fragment);

			break;
		}
		case 12:
			// Without returned data there is no picked image, so nothing is cropped.
			if (data != null) {
				Uri sourceUri = data.getData();
				File file = new File(ApiConfig.getTempPhotoPath());
				Uri destinationUri = Uri.fromFile(file);
				Crop.of(sourceUri, destinationUri)
						.withMaxSize(480, 480).asSquare()
						.start(fragment.getActivity(), fragment);
			}
			break;
		case Crop.REQUEST_CROP:// 裁剪结果
			// The cropped image now sits at the temp path that AvatarUploadTask uploads.
			uploadAvatar(fragment.getActivity());
			break;
		default:
			break;
		}
	}
	
	public static void setUploadCallback(AvatarUploadCallback callback) {
		uploadCallback = callback;
	}

}
