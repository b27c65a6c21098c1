/*
 * Keeps per-user settings (baby info, pregnancy info and an avatar token) in a preferences file
 * named after a user id, through one shared instance. getInstance builds that instance lazily for
 * the last user id held by UserSession. switchUser replaces it, so later calls read and write the
 * new user's file.
 */
package com.elremex.colorfulhealth.c;

import com.elremex.colorfulhealth.app.CHApplication;

public class AppCacheManager {

    private static AppCacheManager instance;
    private SharedPrefsWrapper prefs;

    private AppCacheManager(String userId){
            // For user id 42 the file is named "42_setting".
            prefs = new SharedPrefsWrapper(CHApplication.getContext(),userId+"_" + "setting");
        }

    public static AppCacheManager getInstance(){
        if(instance == null){
            instance = new AppCacheManager(String.valueOf(UserSession.getInstance().getLastUserId()));
        }
        return instance;
    }

    public static void switchUser(int userId){
        instance = new AppCacheManager(String.valueOf(userId));
    }

    public void setBabyInfo(String jsonString){
        prefs.putString("baby_info", jsonString);
    }

    public String getBabyInfo(){
        return prefs.getString("baby_info", "");
    }

    public void setPregnantInfo(String prInfo){
        prefs.putString("pregnant_info", prInfo);
    }

    public String getPregnantInfo(){
        return prefs.getString("pregnant_info", "");
    }

    public void incrementAvatarToken(){
        // The counter starts from 0 when nothing is stored yet, so the first increment stores 1.
        int token = prefs.getInt("avater_token", 0);
        prefs.putInt("avater_token", token + 1);
    }

    public int getAvatarToken(){
        return prefs.getInt("avater_token", 0);
    }
}
