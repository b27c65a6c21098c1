/*
 * 替身（stub）：云之讯 IM SDK（Yunzhixun UCS，com.yzx）的 UcsStatus（用户在线状态），只有应用用到的成员。
 */
package com.yzx.tcp.packet;

public class UcsStatus {

    private final String uid;
    private final boolean online;

    public UcsStatus(String uid, boolean online) {
        this.uid = uid;
        this.online = online;
    }

    public String getUid() {
        return uid;
    }

    public boolean isOnline() {
        return online;
    }
}
