/*
 * Two static checks for the app: whether the system reports an active network that is connected,
 * and whether a login is stored, meaning a nonzero last user id and a non-empty saved password in
 * UserSession.
 */
package com.elremex.colorfulhealth.app;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.elremex.colorfulhealth.c.UserSession;

/**
 * 网络与登录状态
 */
class AppUtils {

    static boolean isNetworkConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // getSystemService can return null, and in that case the device is treated as offline.
        if (cm == null) {
            return false;
        }
        NetworkInfo info = cm.getActiveNetworkInfo();
        // getActiveNetworkInfo returns null when no network is active, so null counts as not
        // connected.
        return info != null && info.isConnected();
    }

    static boolean isLoggedIn(Context context) {
        return UserSession.getInstance().getLastUserId() != 0
                && !UserSession.getInstance().getPassword().equals("");
    }
}
