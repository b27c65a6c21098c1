/*
 * 替身（stub）：腾讯信鸽推送 SDK 的 XGPushTextMessage（透传消息），只有应用用到的成员。
 * 由 XGPushBaseReceiver 从 ACTION_PUSH_MESSAGE（EXTRA_TYPE = TYPE_TEXT）广播的 extras 构造。
 */
package com.tencent.android.tpush;

import android.content.Intent;

public class XGPushTextMessage {

    private final String title;
    private final String content;
    private final String customContent;

    XGPushTextMessage(Intent intent) {
        title = intent.getStringExtra(XGPushBaseReceiver.EXTRA_TITLE);
        content = intent.getStringExtra(XGPushBaseReceiver.EXTRA_CONTENT);
        customContent = intent.getStringExtra(XGPushBaseReceiver.EXTRA_CUSTOM_CONTENT);
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getCustomContent() {
        return customContent;
    }
}
