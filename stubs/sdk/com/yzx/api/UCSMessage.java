/*
 * 替身（stub）：云之讯 IM SDK（Yunzhixun UCS，com.yzx）的 UCSMessage（收发消息），只有应用用到的成员。
 * sendUcsMessage 交给本进程内的 IM 云（UcsCloud）：给消息分配 id 与毫秒时间，按 touid 存储并投递，
 * 并经 onSendUcsMessage 回执两次（先 0 发送中，再 1 成功；未连接时 2 失败）。
 * 发给本端在线账号的消息经 onReceiveUcsMessage 送达。回调都在主线程。
 */
package com.yzx.api;

import com.yzx.listenerInterface.MessageListener;
import com.yzx.listenerInterface.UcsReason;
import com.yzx.tcp.packet.UcsMessage;
import com.yzx.tcp.packet.UcsStatus;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class UCSMessage {

    private static final List<MessageListener> messageListeners = new CopyOnWriteArrayList<MessageListener>();

    static void clearListeners() {
        messageListeners.clear();
    }

    public static void addMessageListener(MessageListener listener) {
        if (listener != null && !messageListeners.contains(listener)) {
            messageListeners.add(listener);
        }
    }

    /**
     * @param touid 接收方账号
     * @param msg   消息内容（应用放 JSON）
     * @param extra 附加字段
     * @param type  消息类型（1 = 文本/自定义），替身不区分
     * @return 是否已交给云端（未连接时为 false，并回执失败）
     */
    public static boolean sendUcsMessage(String touid, String msg, String extra, int type) {
        return UcsCloud.send(touid, msg, extra);
    }

    static void notifySend(final UcsReason reason, final UcsMessage message) {
        for (final MessageListener listener : messageListeners) {
            UcsCloud.post(new Runnable() {
                @Override
                public void run() {
                    listener.onSendUcsMessage(reason, message);
                }
            });
        }
    }

    static void notifyReceive(final UcsReason reason, final UcsMessage message) {
        for (final MessageListener listener : messageListeners) {
            UcsCloud.post(new Runnable() {
                @Override
                public void run() {
                    listener.onReceiveUcsMessage(reason, message);
                }
            });
        }
    }

    static void notifyUserState(final String uid, final boolean online) {
        for (final MessageListener listener : messageListeners) {
            UcsCloud.post(new Runnable() {
                @Override
                public void run() {
                    ArrayList<UcsStatus> list = new ArrayList<UcsStatus>();
                    list.add(new UcsStatus(uid, online));
                    listener.onUserState(list);
                }
            });
        }
    }
}
