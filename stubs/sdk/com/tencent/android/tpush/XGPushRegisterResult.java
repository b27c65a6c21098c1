/*
 * 替身（stub）：腾讯信鸽推送 SDK 的 XGPushRegisterResult（注册结果），应用不读它的成员。
 * 由 XGPushBaseReceiver 从 ACTION_FEEDBACK（FEEDBACK_REGISTER）广播构造。
 */
package com.tencent.android.tpush;

public class XGPushRegisterResult {

    private final String token;
    private final String account;

    XGPushRegisterResult(String token, String account) {
        this.token = token;
        this.account = account;
    }

    @Override
    public String toString() {
        return "XGPushRegisterResult [token=" + token + ", account=" + account + "]";
    }
}
