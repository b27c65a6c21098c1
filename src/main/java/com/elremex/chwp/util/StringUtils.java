/*
 * Normalises text for display: nullToEmpty maps null, empty or the literal text "null" to an empty
 * string and otherwise returns the input unchanged.
 */
package com.elremex.chwp.util;

import android.text.TextUtils;

/**
 * 字符串工具类
 */
public class StringUtils
{
    public static CharSequence nullToEmpty(CharSequence source)
    {
        CharSequence result = defaultIfEmpty(source, "");
        if ("null".contentEquals(result))
            result = "";
        return result;
    }

    public static CharSequence defaultIfEmpty(CharSequence source, String placeHolder)
    {
        return (!TextUtils.isEmpty(source)) ? source : placeHolder;
    }
}
