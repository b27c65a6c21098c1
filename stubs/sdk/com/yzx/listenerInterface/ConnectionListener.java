/*
 * 替身（stub）：云之讯 IM SDK（Yunzhixun UCS，com.yzx）的连接回调接口，只有应用实现的方法。
 * 回调在主线程调用（见 com.yzx.api.UcsCloud）。
 */
package com.yzx.listenerInterface;

public interface ConnectionListener {

    void onConnectionSuccessful();

    void onConnectionFailed(UcsReason reason);
}
