/*
 * 替身（stub）自己的类，不属于云之讯 SDK：本进程内的云之讯 IM 云。
 * - 记录本进程哪个账号在线（UCSService.connect）；
 * - 按 touid 存储并投递消息：发给在线账号的立即经 onReceiveUcsMessage 送达，发给离线账号的存着，连上时送达；
 * - 另一方（医生）经 deliverFrom(fromUid, toUid, msg) 给客户端发消息；
 * - connectElsewhere(uid)：同一账号在别处连接，本端在线时被踢下线（onConnectionFailed，原因 300207）；
 * - getMessages(uid) 读出发给某账号的全部消息（测试可查医生收到了什么）；
 * - reset()：像新的进程一样，无人在线、没有消息、没有监听者（测试之间用）。
 * 所有回调都投递到主线程（new Handler(Looper.getMainLooper())），像网络回调一样异步。
 */
package com.yzx.api;

import android.os.Handler;
import android.os.Looper;

import com.yzx.listenerInterface.UcsReason;
import com.yzx.tcp.packet.UcsMessage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public final class UcsCloud {

    public static final int REASON_LOGGED_IN_ELSEWHERE = 300207;

    private static final Map<String, List<UcsMessage>> stored = new HashMap<String, List<UcsMessage>>();
    private static final Map<String, List<UcsMessage>> pending = new HashMap<String, List<UcsMessage>>();

    private static String onlineUid;

    private UcsCloud() {
    }

    static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    static synchronized boolean isOnline() {
        return onlineUid != null;
    }

    static void connect(String uid) {
        List<UcsMessage> offline;
        synchronized (UcsCloud.class) {
            onlineUid = uid;
            offline = pending.remove(uid);
        }
        UCSService.notifyConnectionSuccessful();
        UCSMessage.notifyUserState(uid, true);
        if (offline != null) {
            for (UcsMessage m : offline) {
                UCSMessage.notifyReceive(new UcsReason(0, ""), m);
            }
        }
    }

    static boolean send(String touid, String msg, String extra) {
        String from;
        synchronized (UcsCloud.class) {
            from = onlineUid;
        }
        String id = UUID.randomUUID().toString().replace("-", "");
        long time = System.currentTimeMillis();
        UCSMessage.notifySend(new UcsReason(0, ""), new UcsMessage(id, from, touid, msg, extra, 1, time, 0));
        if (from == null) {
            UCSMessage.notifySend(new UcsReason(-1, "未连接"), new UcsMessage(id, from, touid, msg, extra, 1, time, 2));
            return false;
        }
        route(new UcsMessage(id, from, touid, msg, extra, 0, time, 1));
        UCSMessage.notifySend(new UcsReason(0, ""), new UcsMessage(id, from, touid, msg, extra, 1, time, 1));
        UCSService.log("send " + id + " " + from + " -> " + touid);
        return true;
    }

    /** 另一方（如医生）给 toUid 发一条消息；返回云端存下的消息 */
    public static UcsMessage deliverFrom(String fromUid, String toUid, String msg) {
        UcsMessage m = new UcsMessage(UUID.randomUUID().toString().replace("-", ""), fromUid, toUid, msg, "",
                0, System.currentTimeMillis(), 1);
        route(m);
        UCSService.log("deliver " + m.getMsgId() + " " + fromUid + " -> " + toUid);
        return m;
    }

    /** 发给 uid 的全部消息（按时间先后） */
    public static synchronized List<UcsMessage> getMessages(String uid) {
        List<UcsMessage> list = stored.get(uid);
        return list == null ? new ArrayList<UcsMessage>() : new ArrayList<UcsMessage>(list);
    }

    /** 像新的进程一样：无人在线，没有消息，没有监听者 */
    public static void reset() {
        synchronized (UcsCloud.class) {
            onlineUid = null;
            stored.clear();
            pending.clear();
        }
        UCSService.clearListeners();
        UCSMessage.clearListeners();
    }

    /** 同一账号在别处连接：本端该账号在线时下线，并回调 onConnectionFailed(300207) */
    public static void connectElsewhere(String uid) {
        synchronized (UcsCloud.class) {
            if (uid == null || !uid.equals(onlineUid)) {
                return;
            }
            onlineUid = null;
        }
        UCSService.notifyConnectionFailed(new UcsReason(REASON_LOGGED_IN_ELSEWHERE, "账号在其他地方登录"));
        UCSMessage.notifyUserState(uid, false);
    }

    private static void route(UcsMessage m) {
        boolean online;
        synchronized (UcsCloud.class) {
            listOf(stored, m.getTouid()).add(m);
            online = m.getTouid() != null && m.getTouid().equals(onlineUid);
            if (!online) {
                listOf(pending, m.getTouid()).add(m);
            }
        }
        if (online) {
            UCSMessage.notifyReceive(new UcsReason(0, ""), m);
        }
    }

    private static List<UcsMessage> listOf(Map<String, List<UcsMessage>> map, String uid) {
        List<UcsMessage> list = map.get(uid);
        if (list == null) {
            list = new ArrayList<UcsMessage>();
            map.put(uid, list);
        }
        return list;
    }
}
