/*
 * Converts dp to pixels with the screen density and hides the soft keyboard through a view's
 * window token.
 */
package com.elremex.colorfulhealth.util.common;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * 屏幕尺寸换算与软键盘
 */
public class DisplayUtil {

    public static int dpToPx(Context context, float dp) {
        float density = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds positive values to nearest: 3dp at density 1.5
        // gives 4.5 + 0.5 = 5 px.
        return (int) (dp * density + 0.5f);
    }

    public static void hideSoftInput(Context context, View view) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
}
