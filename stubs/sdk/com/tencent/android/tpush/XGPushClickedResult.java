/*
 * 替身（stub）：腾讯信鸽推送 SDK 的 XGPushClickedResult（通知点击结果），只有应用用到的成员。
 * 取自点击通知打开的 Activity 的 intent extras（见 XGPushBaseReceiver 的 EXTRA_*）；没有时各项为空，不为 null。
 */
package com.tencent.android.tpush;

import android.content.Intent;

public class XGPushClickedResult {

    private final long msgId;
    private final String title;
    private final String content;
    private final String customContent;

    XGPushClickedResult(Intent intent) {
        msgId = intent.getLongExtra(XGPushBaseReceiver.EXTRA_MSG_ID, 0L);
        title = nullToEmpty(intent.getStringExtra(XGPushBaseReceiver.EXTRA_TITLE));
        content = nullToEmpty(intent.getStringExtra(XGPushBaseReceiver.EXTRA_CONTENT));
        customContent = nullToEmpty(intent.getStringExtra(XGPushBaseReceiver.EXTRA_CUSTOM_CONTENT));
    }

    private static String nullToEmpty(String s) {
        return s == null ? "" : s;
    }

    public String getCustomContent() {
        return customContent;
    }

    @Override
    public String toString() {
        return "XGPushClickedResult [msgId=" + msgId + ", title=" + title + ", content=" + content
                + ", customContent=" + customContent + "]";
    }
}
