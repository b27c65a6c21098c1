/*
 * Uploads one chat image in the background and hands the server's file name to the chat session.
 * doInBackground runs uploadFile, which posts the local file to the URL from getUrl and reads the
 * JSON reply. On code 0, it copies the local file to the cache path for the server name's photo
 * URL, so that cache entry already holds the image. onPostExecute passes the name, or an empty
 * string, through onUploadResult to ChatSession.updateImage with the message key.
 */
package com.elremex.colorfulhealth.ui.chat;

import android.content.Context;

import com.elremex.chwp.net.UploadTask;
import com.elremex.chwp.util.StreamUtils;
import com.elremex.colorfulhealth.manager.ApiUrlBuilder;
import com.elremex.colorfulhealth.manager.AvatarLoader;
import com.elremex.colorfulhealth.util.common.ApiConfig;

import org.json.JSONException;
import org.json.JSONObject;

class FileUploadTask extends UploadTask {
    FileUploadTask(final ChatUI chatUI, final Context context,
        final String localPath, final String messageKey) {
      super(context);
      this.chatUI = chatUI;
      this.localPath = localPath;
      this.messageKey = messageKey;
    }

    final ChatUI chatUI;
    final String localPath;
    final String messageKey;

    @Override
    protected String getFilePath() {
      return localPath;
    }

    @Override
    protected String uploadFile(String... args) {
      String result = super.uploadFile(args);
      try {
        JSONObject json = new JSONObject(result);
        // A reply without code, with a nonzero code, or that is not JSON falls through to the
        // empty result; for example, {"code":1} yields "".
        if (json.has("code") && json.getInt("code") == 0) {
          String newName = json.getString("file_name");
          StreamUtils.copyFile(localPath,
              ApiConfig.getCachePath(AvatarLoader.buildPhotoUrl(newName)));
          return newName;
        }
      } catch (JSONException e) {
        e.printStackTrace();
      }
      return "";
    }

    @Override
    protected void onUploadResult(String msg) {
      super.onUploadResult(msg);
      // updateImage also receives the empty string when the upload failed.
      chatUI.chatSession.updateImage(messageKey, msg);
    }

    @Override
    protected String getUrl() {
      return ApiUrlBuilder.buildUploadUrl(localPath);
    }

    @Override
    protected Object doInBackground(Object[] params) {
      return uploadFile((String[])params);
    }

    @Override
    protected void onPostExecute(Object result) {
      onUploadResult((String)result);
    }
  }
