/*
 * 替身（stub）：云之讯 IM SDK（Yunzhixun UCS，com.yzx）的消息回调接口，只有应用实现的方法。
 * 回调在主线程调用（见 com.yzx.api.UcsCloud）；onUserState 的元素为 com.yzx.tcp.packet.UcsStatus。
 */
package com.yzx.listenerInterface;

import com.yzx.tcp.packet.UcsMessage;

import java.util.ArrayList;

public interface MessageListener {

    void onSendUcsMessage(UcsReason reason, UcsMessage message);

    void onReceiveUcsMessage(UcsReason reason, UcsMessage message);

    void onDownloadAttachedProgress(String msgId, String filePath, int progress, int total);

    void onSendFileProgress(int progress);

    void onUserState(ArrayList list);
}
