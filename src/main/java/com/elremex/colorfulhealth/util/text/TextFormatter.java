package com.elremex.colorfulhealth.util.text;

import com.elremex.chwp.util.StringUtils;

/**
 * 显示用文字：null、"" 和 "null" 都显示为空
 */
public class TextFormatter {

    public static CharSequence format(CharSequence s) {
        return StringUtils.nullToEmpty(s);
    }

    // 返回文字而不是 int，免得 setText(int) 当成资源 id
    public static CharSequence format(int i) {
        return String.valueOf(i);
    }
}
