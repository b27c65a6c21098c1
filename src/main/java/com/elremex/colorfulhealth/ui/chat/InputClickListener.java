/*
 * One click handler for every button of MessageInputBox, chosen by view id. Tapping the text field
 * hides the keyboard and the extra panel, and add toggles that panel. Send hands the typed text to
 * the MediaSender as type 0 and clears the field. Photo and pictures launch the camera or the
 * gallery with request codes 1 and 2, which MessageInputBox.onActivityResult handles.
 */
package com.elremex.colorfulhealth.ui.chat;

import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;

import com.elremex.colorfulhealth.R;
import com.elremex.colorfulhealth.util.common.ApiConfig;
import com.elremex.colorfulhealth.util.common.DisplayUtil;

import java.io.File;

class InputClickListener implements View.OnClickListener {
	InputClickListener(final MessageInputBox inputBox) {
		this.inputBox = inputBox;
	}

	final MessageInputBox inputBox;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.edit:
			DisplayUtil.hideSoftInput(inputBox.activity, inputBox.editText);
			inputBox.hideOtherView();
			break;
		case R.id.add:
			if (inputBox.isOtherViewShown) {
				inputBox.hideOtherView();
			} else {
				inputBox.showOtherView();
			}
			break;
		case R.id.send:
			inputBox.inputListener.send(
					inputBox.editText.getText().toString(), "",
					0);
			inputBox.editText.setText("");
			break;
		case R.id.photo:
			Intent camera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			// The camera writes to a timestamped file under the photo directory; the path is kept
			// on the input box so onActivityResult can send that file once the camera returns
			// RESULT_OK.
			inputBox.photoPath = ApiConfig.getPhotoDir()
					+ System.currentTimeMillis() + ".jpg";
			camera.putExtra(MediaStore.EXTRA_OUTPUT,
					Uri.fromFile(new File(inputBox.photoPath)));
			inputBox.activity.startActivityForResult(camera, 1);
			break;
		case R.id.pictures:
			Intent pickAlbum = new Intent(Intent.ACTION_PICK);
			pickAlbum.setType("image/*");
			inputBox.activity.startActivityForResult(pickAlbum, 2);
			break;
		}
	}
}
