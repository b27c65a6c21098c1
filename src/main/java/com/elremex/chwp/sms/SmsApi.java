/*
 * Builds the two SMS verification requests, one asking for a code and one checking a code. Each
 * request is a JSON object, URL-encoded into the json query parameter of the API address and sent
 * as a Volley GET request through RequestManager. Each method pairs its request with its own
 * success and error listeners, which report status 1 or 2 to the callback. The two requests differ
 * in action_type, task_id and the added sms_code field.
 */
package com.elremex.chwp.sms;

import android.net.Uri;

import com.android.volley.toolbox.JsonObjectRequest;
import com.elremex.chwp.config.AppContext;
import com.elremex.chwp.net.RequestManager;
import com.elremex.chwp.net.ResponseCallback;
import com.elremex.chwp.util.log.Logger;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 短信API
 */
public class SmsApi {
    /**
     * 请求短信验证码
     * @param mobile 手机号
     * @param callback 回调
     */
    public static void requestSmsCode(String mobile, ResponseCallback callback){
        JSONObject jsonObject = new JSONObject();
        // If any put throws, the stack trace is printed and the request still goes out with the
        // fields set so far.
        try {
            jsonObject.put("op_type",1027);
            jsonObject.put("mobile",mobile);
            jsonObject.put("action_type",1);//获取验证码值为1
            jsonObject.put("task_id","getSmsCode");
            jsonObject.put("sid",0);
            jsonObject.put("c_ver",1);
            jsonObject.put("c_type",1);
            jsonObject.put("user_id","");
            jsonObject.put("gender",1);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Uri.encode percent-escapes the JSON so that braces, quotes, colons and commas survive in
        // the query. For example, {"op_type":1027, begins as %7B%22op_type%22%3A1027%2C.
        String url = AppContext.getApiUrl()+"?json="+Uri.encode(jsonObject.toString());
        // The logged URL carries the mobile number in encoded form.
        Logger.debug(" getSmsCode   "+url);
        JsonObjectRequest jsonRequestEx = new JsonObjectRequest(url, null,new SmsCodeSuccessListener(callback),new SmsCodeErrorListener(callback));
        RequestManager.addRequest(jsonRequestEx,"getSmsCode");
    }

    /**
     * 请求检查短信验证码
     * @param mobile 手机号
     * @param code   验证码
     * @param callback 回调
     */
    public static void checkSmsCode(String mobile, String code, ResponseCallback callback){
        // Builds the same fields as requestSmsCode, with action_type 2 in place of 1 and an added
        // sms_code.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("op_type",1027);
            jsonObject.put("mobile",mobile);
            jsonObject.put("action_type",2);//检查验证码值为2
            jsonObject.put("task_id","cheakSmsCode");
            jsonObject.put("sid",0);
            jsonObject.put("c_ver",1);
            jsonObject.put("c_type",1);
            jsonObject.put("user_id","");
            jsonObject.put("gender",1);
            // Only the check request carries the entered code. This is why the log line below
            // leaves out the query.
            jsonObject.put("sms_code",code);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String url = AppContext.getApiUrl()+"?json="+Uri.encode(jsonObject.toString());
        // the query carries the verification code, so only the base address is logged
        Logger.debug(" cheakSmsCode   "+AppContext.getApiUrl());
        JsonObjectRequest jsonRequestEx = new JsonObjectRequest(url, null,new CheckCodeSuccessListener(callback),new CheckCodeErrorListener(callback));
        RequestManager.addRequest(jsonRequestEx,"getSmsCode");
    }
}
