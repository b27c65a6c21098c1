/*
 * 替身（stub）：云之讯 IM SDK（Yunzhixun UCS，com.yzx）的 UcsReason（结果码与说明）。
 * 0 为成功；300207 为账号在别处登录（被踢下线）；-1 为替身自己的失败（未初始化、未连接、无账号）。
 */
package com.yzx.listenerInterface;

public class UcsReason {

    private final int reason;
    private final String msg;

    public UcsReason(int reason, String msg) {
        this.reason = reason;
        this.msg = msg;
    }

    public int getReason() {
        return reason;
    }

    public String getMsg() {
        return msg;
    }
}
