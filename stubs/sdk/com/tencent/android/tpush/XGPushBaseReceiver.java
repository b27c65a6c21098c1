/*
 * 替身（stub）：腾讯信鸽推送 SDK（Tencent XG push，com.tencent.android.tpush）的 XGPushBaseReceiver。
 * 真 SDK 不能在此获取；这里只有应用用到的成员。
 *
 * 推送以广播送达（应用在 manifest 中为 XgPushReceiver 注册这两个 action），onReceive 把它转成回调：
 *   ACTION_PUSH_MESSAGE  推送到达。EXTRA_TYPE = TYPE_NOTIFICATION（通知：SDK 显示一条系统通知，
 *                        点击打开 EXTRA_ACTIVITY 指定的界面，并回调 onNotifactionShowedResult）
 *                        或 TYPE_TEXT（透传消息：回调 onTextMessage）。
 *                        其余 extras：EXTRA_MSG_ID(long)、EXTRA_TITLE、EXTRA_CONTENT、EXTRA_CUSTOM_CONTENT、
 *                        EXTRA_ACTIVITY（通知点击后打开的 Activity 类名）、EXTRA_ACTION_TYPE(int)。
 *   ACTION_FEEDBACK      SDK 的结果反馈。EXTRA_FEEDBACK_TYPE = FEEDBACK_REGISTER / FEEDBACK_UNREGISTER /
 *                        FEEDBACK_SET_TAG / FEEDBACK_DELETE_TAG / FEEDBACK_CLICKED，
 *                        EXTRA_ERROR_CODE(int，0 为成功)、EXTRA_TAG_NAME、EXTRA_ACCOUNT、EXTRA_TOKEN，
 *                        点击反馈另带 ACTION_PUSH_MESSAGE 的消息 extras。
 */
package com.tencent.android.tpush;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

public abstract class XGPushBaseReceiver extends BroadcastReceiver {

    public static final String ACTION_PUSH_MESSAGE = "com.tencent.android.tpush.action.PUSH_MESSAGE";
    public static final String ACTION_FEEDBACK = "com.tencent.android.tpush.action.FEEDBACK";

    public static final String EXTRA_TYPE = "type";
    public static final int TYPE_NOTIFICATION = 1;
    public static final int TYPE_TEXT = 2;

    public static final String EXTRA_MSG_ID = "msg_id";
    public static final String EXTRA_TITLE = "title";
    public static final String EXTRA_CONTENT = "content";
    public static final String EXTRA_CUSTOM_CONTENT = "custom_content";
    public static final String EXTRA_ACTIVITY = "activity";
    public static final String EXTRA_ACTION_TYPE = "action_type";

    public static final String EXTRA_FEEDBACK_TYPE = "feedback_type";
    public static final int FEEDBACK_REGISTER = 1;
    public static final int FEEDBACK_UNREGISTER = 2;
    public static final int FEEDBACK_SET_TAG = 3;
    public static final int FEEDBACK_DELETE_TAG = 4;
    public static final int FEEDBACK_CLICKED = 5;
    public static final String EXTRA_ERROR_CODE = "error_code";
    public static final String EXTRA_TAG_NAME = "tag_name";
    public static final String EXTRA_ACCOUNT = "account";
    public static final String EXTRA_TOKEN = "token";

    static final String TAG = "XGPush";

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null) {
            return;
        }
        if (ACTION_PUSH_MESSAGE.equals(intent.getAction())) {
            if (!XGPushManager.isServiceEnabled()) {
                Log.i(TAG, "push service disabled, message dropped");
                return;
            }
            if (intent.getIntExtra(EXTRA_TYPE, TYPE_NOTIFICATION) == TYPE_TEXT) {
                onTextMessage(context, new XGPushTextMessage(intent));
            } else {
                showNotification(context, intent);
                onNotifactionShowedResult(context, new XGPushShowedResult(intent));
            }
        } else if (ACTION_FEEDBACK.equals(intent.getAction())) {
            int errorCode = intent.getIntExtra(EXTRA_ERROR_CODE, 0);
            String tagName = intent.getStringExtra(EXTRA_TAG_NAME);
            switch (intent.getIntExtra(EXTRA_FEEDBACK_TYPE, 0)) {
                case FEEDBACK_REGISTER:
                    onRegisterResult(context, errorCode, new XGPushRegisterResult(
                            intent.getStringExtra(EXTRA_TOKEN), intent.getStringExtra(EXTRA_ACCOUNT)));
                    break;
                case FEEDBACK_UNREGISTER:
                    onUnregisterResult(context, errorCode);
                    break;
                case FEEDBACK_SET_TAG:
                    onSetTagResult(context, errorCode, tagName);
                    break;
                case FEEDBACK_DELETE_TAG:
                    onDeleteTagResult(context, errorCode, tagName);
                    break;
                case FEEDBACK_CLICKED:
                    onNotifactionClickedResult(context, new XGPushClickedResult(intent));
                    break;
                default:
                    break;
            }
        }
    }

    // 通知栏显示推送；点击打开推送指定的界面（未指定时打开应用的启动界面），intent 带上消息 extras
    private static void showNotification(Context context, Intent push) {
        Intent target;
        String activity = push.getStringExtra(EXTRA_ACTIVITY);
        if (!TextUtils.isEmpty(activity)) {
            target = new Intent().setClassName(context, activity);
        } else {
            target = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
            if (target == null) {
                return;
            }
        }
        target.putExtras(push);
        target.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        int id = (int) push.getLongExtra(EXTRA_MSG_ID, System.currentTimeMillis());
        PendingIntent pending = PendingIntent.getActivity(context, id, target,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        int icon = context.getApplicationInfo().icon;
        Notification notification = new Notification.Builder(context)
                .setSmallIcon(icon != 0 ? icon : android.R.drawable.sym_def_app_icon)
                .setContentTitle(push.getStringExtra(EXTRA_TITLE))
                .setContentText(push.getStringExtra(EXTRA_CONTENT))
                .setContentIntent(pending)
                .setAutoCancel(true)
                .build();
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (nm != null) {
            nm.notify(id, notification);
        }
    }

    public abstract void onRegisterResult(Context context, int errorCode, XGPushRegisterResult message);

    public abstract void onUnregisterResult(Context context, int errorCode);

    public abstract void onSetTagResult(Context context, int errorCode, String tagName);

    public abstract void onDeleteTagResult(Context context, int errorCode, String tagName);

    public abstract void onTextMessage(Context context, XGPushTextMessage message);

    public abstract void onNotifactionClickedResult(Context context, XGPushClickedResult message);

    public abstract void onNotifactionShowedResult(Context context, XGPushShowedResult message);
}
