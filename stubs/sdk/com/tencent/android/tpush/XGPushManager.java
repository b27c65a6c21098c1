/*
 * 替身（stub）：腾讯信鸽推送 SDK 的 XGPushManager，只有应用用到的成员（另加替身自己的 getRegisteredAccount/getTags，
 * 供测试读出注册状态）。
 * 注册的账号与标签保存在本进程内；注册、注销、设标签、删标签的结果像真 SDK 一样以 ACTION_FEEDBACK 广播发回应用的
 * XGPushBaseReceiver。onActivityStarted 从 Activity 的 intent extras 取点击结果，从不返回 null。
 */
package com.tencent.android.tpush;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class XGPushManager {

    private static volatile boolean serviceEnabled = true;
    private static String account;
    private static final Set<String> tags = new LinkedHashSet<String>();

    public static void enableService(Context context, boolean enable) {
        // Only stores the flag; the real SDK also starts or stops its push service.
        serviceEnabled = enable;
    }

    static boolean isServiceEnabled() {
        return serviceEnabled;
    }

    /** 注册设备（不绑定账号） */
    public static void registerPush(Context context) {
        sendFeedback(context, new Intent().putExtra(XGPushBaseReceiver.EXTRA_FEEDBACK_TYPE, XGPushBaseReceiver.FEEDBACK_REGISTER)
                .putExtra(XGPushBaseReceiver.EXTRA_ACCOUNT, getRegisteredAccount()));
    }

    /** 注册设备并绑定账号；账号为 "*" 时解除绑定 */
    public static void registerPush(Context context, String newAccount) {
        synchronized (XGPushManager.class) {
            account = "*".equals(newAccount) ? null : newAccount;
        }
        registerPush(context);
    }

    public static void unregisterPush(Context context) {
        synchronized (XGPushManager.class) {
            account = null;
            tags.clear();
        }
        sendFeedback(context, new Intent().putExtra(XGPushBaseReceiver.EXTRA_FEEDBACK_TYPE, XGPushBaseReceiver.FEEDBACK_UNREGISTER));
    }

    public static void setTag(Context context, String tagName) {
        synchronized (XGPushManager.class) {
            tags.add(tagName);
        }
        sendFeedback(context, new Intent().putExtra(XGPushBaseReceiver.EXTRA_FEEDBACK_TYPE, XGPushBaseReceiver.FEEDBACK_SET_TAG)
                .putExtra(XGPushBaseReceiver.EXTRA_TAG_NAME, tagName));
    }

    public static void deleteTag(Context context, String tagName) {
        synchronized (XGPushManager.class) {
            tags.remove(tagName);
        }
        sendFeedback(context, new Intent().putExtra(XGPushBaseReceiver.EXTRA_FEEDBACK_TYPE, XGPushBaseReceiver.FEEDBACK_DELETE_TAG)
                .putExtra(XGPushBaseReceiver.EXTRA_TAG_NAME, tagName));
    }

    public static XGPushClickedResult onActivityStarted(Activity activity) {
        Intent intent = activity.getIntent();
        if (intent == null) {
            intent = new Intent();
        }
        // 由通知打开时，像真 SDK 一样反馈一次点击
        if (intent.hasExtra(XGPushBaseReceiver.EXTRA_MSG_ID)) {
            Intent clicked = new Intent().putExtras(intent)
                    .putExtra(XGPushBaseReceiver.EXTRA_FEEDBACK_TYPE, XGPushBaseReceiver.FEEDBACK_CLICKED);
            sendFeedback(activity, clicked);
        }
        // The real SDK gives null here when no notification opened the activity; this stub never
        // does.
        return new XGPushClickedResult(intent);
    }

    /** 替身：当前绑定的账号，未绑定为 null */
    public static synchronized String getRegisteredAccount() {
        return account;
    }

    /** 替身：已设置的标签 */
    public static synchronized List<String> getTags() {
        return new ArrayList<String>(tags);
    }

    private static void sendFeedback(Context context, Intent feedback) {
        if (context == null) {
            return;
        }
        feedback.setAction(XGPushBaseReceiver.ACTION_FEEDBACK);
        feedback.setPackage(context.getPackageName());
        // The error code is fixed at 0, so feedback never reports failure, unlike the real SDK,
        // which reports nonzero codes when its server call fails.
        feedback.putExtra(XGPushBaseReceiver.EXTRA_ERROR_CODE, 0);
        feedback.putExtra(XGPushBaseReceiver.EXTRA_TOKEN, XGPushConfig.getToken(context));
        context.sendBroadcast(feedback);
    }
}
