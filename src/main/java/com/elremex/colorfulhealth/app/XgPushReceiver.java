/*
 * Receives callbacks from the push SDK. Pass-through messages whose JSON content has a msg_type
 * key become notifications through NotificationHelper. Every shown notification is copied into an
 * XGNotification and handed to NotifyTask, clicks are only logged, and the registration and tag
 * callbacks do nothing.
 */
package com.elremex.colorfulhealth.app;

import android.content.Context;

import com.elremex.colorfulhealth.entity.XGNotification;
import com.elremex.colorfulhealth.manager.NotificationHelper;
import com.elremex.colorfulhealth.base.LibraryAdapter;
import com.tencent.android.tpush.XGPushBaseReceiver;
import com.tencent.android.tpush.XGPushClickedResult;
import com.tencent.android.tpush.XGPushRegisterResult;
import com.tencent.android.tpush.XGPushShowedResult;
import com.tencent.android.tpush.XGPushTextMessage;

import org.json.JSONException;
import org.json.JSONObject;

public class XgPushReceiver extends XGPushBaseReceiver {

    @Override    //透传消息

    public void onTextMessage(Context context, XGPushTextMessage message) {

        // A null context or message skips everything, including the log line.
        if (context != null && message != null) {
            try {
                // Content that is not a JSON object throws JSONException, which is only printed;
                // the message is still logged below.
                JSONObject jsonObject = new JSONObject(message.getContent());
                // Only the presence of msg_type is checked here; its value and the title are
                // handled by showOrderNotification.
                if (jsonObject.has("msg_type")) {
                    NotificationHelper.showOrderNotification(context, jsonObject, message.getTitle());
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
            String text = "onTextMessage " +
                    "   content " + message.getContent() +
                    "  CustomContent " + message.getCustomContent() +
                    "  tTitle " + message.getTitle();
            LibraryAdapter.log(" onTextMessage " + text);
        }

    }

    @Override    //通知点击回调

    public void onNotifactionClickedResult(Context context, XGPushClickedResult message) {

        if (context != null && message != null) {

            LibraryAdapter.log("XgPushReceiver", "onNotifactionClickedResult  " + message.toString());
        }
    }

    @Override    //通知展示回调
    public void onNotifactionShowedResult(Context context, XGPushShowedResult message) {
        if (context != null && message != null) {
            // Each field of the shown result is copied; the update time is the current epoch
            // milliseconds as a string.
            XGNotification xgNotification = new XGNotification();
            xgNotification.setActivity(message.getActivity());
            xgNotification.setContent(message.getContent());
            xgNotification.setCustomContent(message.getCustomContent());
            xgNotification.setMsg_id(message.getMsgId());
            xgNotification.setNotificationActionType(message.getNotificationActionType());
            xgNotification.setTitle(message.getTitle());
            xgNotification.setUpdate_time(""+System.currentTimeMillis());
            // The notification is handed to NotifyTask together with this receiver.
            NotifyTask notifyTask = new NotifyTask(this,xgNotification);
            notifyTask.execute();
        }



    }

    /**
     * Register, unregister and tag results are ignored whatever the error code.
     */
    @Override
    public void onRegisterResult(Context context, int errorCode, XGPushRegisterResult message) {
    }

    @Override
    public void onUnregisterResult(Context context, int errorCode) {
    }

    @Override
    public void onSetTagResult(Context context, int errorCode, String tagName) {
    }

    @Override
    public void onDeleteTagResult(Context context, int errorCode, String tagName) {
    }
}
