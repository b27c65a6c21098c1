/*
 * Handles the picker dialog choice: the first option opens the camera with its output aimed at the
 * temp photo path, and any other value opens the gallery. Each one runs under the request code
 * that AvatarPicker.handleResult switches on.
 */
package com.elremex.colorfulhealth.ui.login;

import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;

import com.elremex.colorfulhealth.dialog.ChoiceCallback;
import com.elremex.colorfulhealth.util.common.ApiConfig;

import java.io.File;

final class CameraChoiceListener implements ChoiceCallback {

	final String[] options;
	
	final Fragment fragment;
	
	CameraChoiceListener(String[] options, Fragment fragment) {
		this.options = options;
		this.fragment = fragment;
	}
	@Override
	public void onChoiceSelected(Object option, boolean isOptionSelected) {
		// Any value other than the first option, including an unexpected one, goes to the gallery
		// branch.
		if (options[0].equals(option)) {// 照相机
			Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			String tempPhoto = ApiConfig.getTempPhotoPath();
			intent.putExtra(MediaStore.EXTRA_OUTPUT,
					Uri.fromFile(new File(tempPhoto)));
			fragment.startActivityForResult(intent, 11);
			
		} else {// 相册
			Intent intent = new Intent(Intent.ACTION_PICK,
					MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
			fragment.startActivityForResult(intent, 12);
		}
	}

}
