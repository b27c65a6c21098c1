package com.elremex.colorfulhealth.ui.inquiring;

import android.content.Context;

import com.elremex.chwp.net.UploadTask;
import com.elremex.colorfulhealth.manager.ApiUrlBuilder;

import org.json.JSONException;
import org.json.JSONObject;

class UploadImageTask
extends UploadTask {
    final String content;
    final OrderAppointMentUI ui;

    UploadImageTask(OrderAppointMentUI orderAppointMentUI, Context context, String string) {
        super(context);
        this.ui = orderAppointMentUI;
        this.content = string;
    }

    @Override
    protected String getFilePath() {
        return this.content;
    }

    @Override
    protected String getUrl() {
        return ApiUrlBuilder.buildUploadUrl(this.content);
    }

    @Override
    protected void onUploadResult(String string) {
        super.onUploadResult(string);
        try {
            JSONObject jSONObject = new JSONObject(string);
            if (jSONObject.has("code") && jSONObject.getInt("code") == 0) {
                string = jSONObject.getString("file_name");
                this.ui.uploadedImageNames.add(string);
                this.ui.uploadImagesThenSubmit();
            }
        }
        catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onPostExecute(Object object) {
        onUploadResult((String)object);
    }
}
