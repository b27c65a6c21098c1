/*
 * 替身（stub）：百度移动统计 SDK（Baidu Mobile Stat，com.baidu.mobstat）的 StatService。
 * 只做统计上报，与应用功能无关；这里只有应用用到的 onResume/onPause，不做任何事（no-op）。
 */
package com.baidu.mobstat;

import android.content.Context;

public class StatService {

    /**
     * Does nothing here. The real SDK records a page visit.
     */
    public static void onResume(Context context) {
        // 统计：页面进入，替身不上报
    }

    public static void onPause(Context context) {
        // 统计：页面离开，替身不上报
    }
}
