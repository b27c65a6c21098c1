/*
 * Wraps an Activity so injection code looks up views in its content view through one findViewById
 * call.
 */
package com.elremex.colorfulhealth.util.inject;

import android.app.Activity;
import android.view.View;

/**
 * 在 Activity 的内容视图中查找要注入的 View
 */
public class ViewInjector {

    private final Activity activity;

    private ViewInjector(Activity activity) {
        this.activity = activity;
    }

    public static ViewInjector create(Activity activity) {
        return new ViewInjector(activity);
    }

    public View findViewById(int id) {
        // Returns null when the id is not in the current content view.
        return activity.findViewById(id);
    }
}
