/*
 * 替身（stub）：云之讯 IM SDK（Yunzhixun UCS，com.yzx）的 UCSService（初始化与连接），只有应用用到的成员。
 * 连接到本进程内的 IM 云（UcsCloud）：connect 把该账号标为在线，并在主线程回调 onConnectionSuccessful。
 * appId/appToken/密码不校验（源码里是占位符）。
 */
package com.yzx.api;

import android.content.Context;
import android.util.Log;

import com.yzx.listenerInterface.ConnectionListener;
import com.yzx.listenerInterface.UcsReason;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class UCSService {

    static final String TAG = "UCS";

    private static final List<ConnectionListener> connectionListeners = new CopyOnWriteArrayList<ConnectionListener>();

    private static volatile Context appContext;

    static volatile boolean logEnabled;

    static void clearListeners() {
        connectionListeners.clear();
    }

    public static void addConnectionListener(ConnectionListener listener) {
        if (listener != null && !connectionListeners.contains(listener)) {
            connectionListeners.add(listener);
        }
    }

    public static void init(Context context, boolean isTest) {
        appContext = context.getApplicationContext();
    }

    public static void openSdkLog(boolean open) {
        logEnabled = open;
    }

    public static boolean isConnected() {
        return UcsCloud.isOnline();
    }

    public static void connect(String appId, String appToken, String clientId, String clientPwd) {
        if (appContext == null) {
            notifyConnectionFailed(new UcsReason(-1, "SDK 未初始化"));
            return;
        }
        if (clientId == null || clientId.length() == 0) {
            notifyConnectionFailed(new UcsReason(-1, "clientId 为空"));
            return;
        }
        UcsCloud.connect(clientId);
    }

    static void notifyConnectionSuccessful() {
        log("connected");
        for (final ConnectionListener listener : connectionListeners) {
            UcsCloud.post(new Runnable() {
                @Override
                public void run() {
                    listener.onConnectionSuccessful();
                }
            });
        }
    }

    static void notifyConnectionFailed(final UcsReason reason) {
        log("connection failed " + reason.getReason() + " " + reason.getMsg());
        for (final ConnectionListener listener : connectionListeners) {
            UcsCloud.post(new Runnable() {
                @Override
                public void run() {
                    listener.onConnectionFailed(reason);
                }
            });
        }
    }

    static void log(String msg) {
        if (logEnabled) {
            Log.d(TAG, msg);
        }
    }
}
