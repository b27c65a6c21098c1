/*
 * Checks mainland mobile numbers against one regex, optionally showing a toast on failure, and
 * reports the SDK level and the current process name.
 */
package com.elremex.colorfulhealth.util.common;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Process;
import android.text.TextUtils;
import android.widget.Toast;

import com.elremex.colorfulhealth.app.CHApplication;

import java.util.List;
import java.util.regex.Pattern;

/**
 * 手机号校验与系统信息
 */
public class PhoneUtil {

    // 大陆手机号：1 开头，第二位 3-9，共 11 位
    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");

    public static boolean isMobileNumber(String phone) {
        // Input is trimmed first, so surrounding spaces are accepted; null gives false instead of
        // throwing.
        return phone != null && MOBILE.matcher(phone.trim()).matches();
    }

    public static boolean isValidPhone(String phone, boolean showToast) {
        boolean valid = isMobileNumber(phone);
        // The toast appears only for an invalid number with showToast true and a non-null
        // application context; the returned result is the same either way.
        if (!valid && showToast && CHApplication.getContext() != null) {
            Toast.makeText(CHApplication.getContext(), "请输入正确的手机号", Toast.LENGTH_SHORT).show();
        }
        return valid;
    }

    public static boolean checkPhone(String phone, boolean showToast) {
        // Gives the same result and toast as isValidPhone.
        return isValidPhone(phone, showToast);
    }

    public static int getSdkVersion() {
        return Build.VERSION.SDK_INT;
    }

    /**
     * 当前进程名，取不到时返回包名（不会返回 null）
     */
    public static String getProcessName(Context context) {
        // Application.getProcessName exists from API 28; below that, or when it returns empty, the
        // running-process list is searched for this pid.
        if (Build.VERSION.SDK_INT >= 28) {
            String name = Application.getProcessName();
            if (!TextUtils.isEmpty(name)) {
                return name;
            }
        }
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am != null) {
            List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
            // The list can be null or lack this process, in which case the search falls through to
            // the package name.
            if (processes != null) {
                int pid = Process.myPid();
                for (ActivityManager.RunningAppProcessInfo info : processes) {
                    if (info.pid == pid && !TextUtils.isEmpty(info.processName)) {
                        return info.processName;
                    }
                }
            }
        }
        // The package name is also the default process's name, so it is the last resort.
        return context.getPackageName();
    }
}
