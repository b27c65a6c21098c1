/*
 * Handles a tap on a push notification. It reads the notification's custom content as JSON. If
 * that JSON has a "url", the page is opened in WebUI. Empty content, JSON without "url", or
 * unparsable JSON all start LoadingUI instead. Either way this activity finishes, so it never
 * stays on the back stack.
 */
package com.elremex.colorfulhealth.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.elremex.colorfulhealth.app.BaseActivity;
import com.tencent.android.tpush.XGPushClickedResult;
import com.tencent.android.tpush.XGPushManager;

import org.json.JSONException;
import org.json.JSONObject;

public class XgRecevieUI extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 在Activity的onCreate完成之后调用
        XGPushClickedResult click = XGPushManager.onActivityStarted(this);
        String custom = click.getCustomContent();

        if (!TextUtils.isEmpty(custom)) {

            try {
                JSONObject jo = new JSONObject(custom);
                // Only the "url" key is used; any other content falls through to the normal app
                // start.
                if (jo.has("url")) {
                    String url = jo.getString("url");
                    WebUI.startWeb(currentActivity, url);
                    // The early return skips the LoadingUI launch below.
                    finish();
                    return;
                }

            } catch (JSONException e) {
                // A parse error is only printed, and the flow continues to the normal app start.
                e.printStackTrace();
            }
        }

        startActivity(new Intent(XgRecevieUI.this, LoadingUI.class));
        finish();
    }
}
