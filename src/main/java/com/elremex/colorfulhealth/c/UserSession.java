/*
 * Single shared holder of login-related values (last location, user id, phone number, password and
 * session id), kept in the "common_setting" preferences file. AppCacheManager reads the last user
 * id from here to pick its per-user file.
 */
package com.elremex.colorfulhealth.c;

import com.elremex.colorfulhealth.app.CHApplication;
import com.tencent.android.tpush.XGPushManager;

public class UserSession {

    private static UserSession instance;

    private UserSession() {
    }

    public static UserSession getInstance() {
        if (instance == null) {
            instance = new UserSession();
        }
        return instance;
    }

    /**
     * Although it is declared after the constructor, this initializer runs on each construction,
     * so the application context must be available when getInstance is first called.
     */
    SharedPrefsWrapper prefs = new SharedPrefsWrapper(CHApplication.getContext(), "common_setting");

    public void setLastLocation(int location) {
        prefs.putInt("LastLocation", location);
    }

    public void setPassword(String password) {
        prefs.putString("password", password);
    }

    public int getLastLocation() {
        // -1 marks an unset location. The fallback below is never stored, so every call repeats
        // the push tagging until setLastLocation runs.
        int location = prefs.getInt("LastLocation", -1);
        if(location == -1) {
            // no stored location yet: fall back to the default one and tag the push client with it
            XGPushManager.setTag(CHApplication.getContext(), "2343");
            location = 2343;
        }
        return location;
    }

    public void setLastUserId(int userId) {
        prefs.putInt("last_user_id", userId);
    }

    public void setLastPhoneNum(String phoneNum) {
        prefs.putString("LastPhoneNum", phoneNum);
    }

    public int getLastUserId() {
        return prefs.getInt("last_user_id", 0);
    }

    public void setSid(String sid) {
        prefs.putString("sid", sid);
    }

    public String getPassword() {
        return prefs.getString("password", "");
    }

    public String getLastPhoneNum() {
        return prefs.getString("LastPhoneNum", "");
    }

    public String getSid() {
        return prefs.getString("sid", "0");
    }


}
