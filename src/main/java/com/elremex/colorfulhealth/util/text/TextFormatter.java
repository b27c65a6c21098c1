package com.elremex.colorfulhealth.util.text;

import com.elremex.chwp.util.StringUtils;

/**
 * 显示用文字：null、"" 和 "null" 都显示为空
 */
public class TextFormatter {

    public static CharSequence format(CharSequence s) {
        return StringUtils.nullToEmpty(s);
    }

    // 返回文字而不是 int，免得 setText(int) 当成资源 id；0（未填）显示为空
    public static CharSequence format(int i) {
        // Negative numbers are shown as they are; for example -3 gives "-3".
        return i == 0 ? "" : String.valueOf(i);
    }
}
