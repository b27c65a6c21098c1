/*
 * Reads this package's versionCode from PackageManager and falls back to 0 when the package lookup
 * fails; ApiUrlBuilder sends the result as c_ver.
 */
package com.elremex.colorfulhealth.manager;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * 当前安装包的版本号
 */
public class AppVersion {

    /**
     * @return 当前版本号(versionCode)，取不到时为 0
     */
    public static int getVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return 0;
    }
}
