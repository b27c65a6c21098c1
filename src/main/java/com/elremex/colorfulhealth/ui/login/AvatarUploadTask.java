/*
 * Uploads the cropped avatar from the temp photo path to the avatar upload URL and turns the JSON
 * reply into a call on AvatarPicker's static callback.
 */
package com.elremex.colorfulhealth.ui.login;

import android.content.Context;

import com.elremex.chwp.net.UploadTask;
import com.elremex.colorfulhealth.manager.ApiUrlBuilder;
import com.elremex.colorfulhealth.util.common.ApiConfig;

import org.json.JSONException;
import org.json.JSONObject;

final class AvatarUploadTask extends UploadTask {

	/**
	 * Construct with context.
	 * 
	 * @param context
	 */
	AvatarUploadTask(Context context) {
		super(context);
	}

	@Override
	protected String getFilePath() {
		return ApiConfig.getTempPhotoPath();
	}


	@Override
	protected void onUploadResult(String result) {
		super.onUploadResult(result);
		
		JSONObject jsonObject;
		try {
			jsonObject = new JSONObject(result);
			
			if (jsonObject.has("code")) {
				int code = jsonObject.getInt("code");
				// Only code 0 counts as success; a missing code, any other code, unparseable text
				// or a missing file_name all fall through to the failure call below.
				if (code == 0) {
					String fileName = jsonObject.getString("file_name");
					AvatarPicker.uploadCallback.onResult(true, fileName);
					return;
				}
			}
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		AvatarPicker.uploadCallback.onResult(false, null);
		
	}

	@Override
	protected String getUrl() {
		return ApiUrlBuilder.buildAvatarUploadUrl();
	}

	@Override
	protected void onPostExecute(Object result) {
		// Casts the background result to String and passes it to the parsing above.
		onUploadResult((String) result);
	}

}
