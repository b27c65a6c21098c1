/*
 * Uploads one appointment image and records the result. UploadTask receives the file path and an
 * upload URL built from it. A response with code 0 adds the server's file name to
 * uploadedImageNames and then calls uploadImagesThenSubmit on the form.
 */
package com.elremex.colorfulhealth.ui.inquiring;

import android.content.Context;

import com.elremex.chwp.net.UploadTask;
import com.elremex.colorfulhealth.manager.ApiUrlBuilder;

import org.json.JSONException;
import org.json.JSONObject;

class UploadImageTask
extends UploadTask {
    final String imagePath;
    final OrderAppointMentUI ui;

    UploadImageTask(OrderAppointMentUI orderAppointMentUI, Context context, String imagePath) {
        super(context);
        this.ui = orderAppointMentUI;
        this.imagePath = imagePath;
    }

    @Override
    protected String getFilePath() {
        return this.imagePath;
    }

    @Override
    protected String getUrl() {
        // The URL is built from the same path that is uploaded.
        return ApiUrlBuilder.buildUploadUrl(this.imagePath);
    }

    @Override
    protected void onUploadResult(String result) {
        // The base handling runs before the result is parsed.
        super.onUploadResult(result);
        try {
            JSONObject jSONObject = new JSONObject(result);
            // A missing code, a non-zero code or invalid JSON records nothing and does not call
            // uploadImagesThenSubmit.
            if (jSONObject.has("code") && jSONObject.getInt("code") == 0) {
                this.ui.uploadedImageNames.add(jSONObject.getString("file_name"));
                this.ui.uploadImagesThenSubmit();
            }
        }
        catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onPostExecute(Object object) {
        // The task's result must be a String; it goes straight to onUploadResult.
        onUploadResult((String)object);
    }
}
