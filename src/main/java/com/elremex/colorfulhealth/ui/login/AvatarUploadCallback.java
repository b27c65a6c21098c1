/*
 * Reports an avatar upload: true with the server file name, or false with null.
 */
package com.elremex.colorfulhealth.ui.login;

public interface AvatarUploadCallback {
	
	public void onResult(boolean succeeded, Object result);

}
