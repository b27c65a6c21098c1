/*
 * 替身（stub）：腾讯信鸽推送 SDK 的 XGPushConfig，只有应用用到的 getToken。
 * 设备 token 在本次安装首次使用时生成（40 位十六进制），保存在 SharedPreferences 中，之后不变。
 */
package com.tencent.android.tpush;

import android.content.Context;
import android.content.SharedPreferences;

import java.security.SecureRandom;

public class XGPushConfig {

    private static final String PREFS = "tpush_stub";
    private static final String KEY_TOKEN = "token";

    public static synchronized String getToken(Context context) {
        SharedPreferences prefs = context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String token = prefs.getString(KEY_TOKEN, null);
        // Made here without registering, unlike the real SDK, where only successful registration
        // yields a token.
        if (token == null) {
            byte[] bytes = new byte[20];
            new SecureRandom().nextBytes(bytes);
            StringBuilder sb = new StringBuilder(40);
            for (byte b : bytes) {
                sb.append(Character.forDigit((b >> 4) & 0xf, 16));
                sb.append(Character.forDigit(b & 0xf, 16));
            }
            token = sb.toString();
            prefs.edit().putString(KEY_TOKEN, token).commit();
        }
        return token;
    }
}
