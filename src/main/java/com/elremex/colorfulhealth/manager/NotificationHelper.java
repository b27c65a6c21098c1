/*
 * Posts status-bar notifications that open an app screen when tapped. Each public method builds an
 * Intent for its target screen and hands it to notify, which creates the channel on API 26 and
 * above, wraps the Intent in a PendingIntent and posts the notification. Order and chat
 * notifications use fixed ids, so a newer one replaces the older. Dose reminders use 1000 plus the
 * dose id, so each dose keeps its own notification.
 */
package com.elremex.colorfulhealth.manager;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.elremex.colorfulhealth.R;
import com.elremex.colorfulhealth.app.CHApplication;
import com.elremex.colorfulhealth.base.LibraryAdapter;
import com.elremex.colorfulhealth.entity.OrderInfo;
import com.elremex.colorfulhealth.entity.UserVaccineDose;
import com.elremex.colorfulhealth.ui.baby.BabyCareDetailUI;
import com.elremex.colorfulhealth.ui.baby.VaccinationDetailUI;
import com.elremex.colorfulhealth.ui.chat.ChatUI;
import com.elremex.colorfulhealth.ui.chat.model.MessageInfo;
import com.elremex.colorfulhealth.ui.chat.model.TextMessage;
import com.elremex.colorfulhealth.ui.order.MyOrderListUI;
import com.elremex.colorfulhealth.ui.pregnant.PregnantDetailUI;

import org.json.JSONObject;

/**
 * 系统通知栏通知：订单推送、孕期/疫苗/儿保提醒、聊天消息
 */
public class NotificationHelper {

    /**
     * Channel id used on API 26 and above; the channel takes the app name as its visible name.
     */
    private static final String CHANNEL_ID = "colorful_health";

    // 通知 id，同类通知互相覆盖
    private static final int ID_ORDER = 1;
    private static final int ID_CHAT = 2;
    /**
     * Dose reminders are posted as ID_DOSE_BASE + doseId, e.g. dose 7 posts as id 1007.
     */
    private static final int ID_DOSE_BASE = 1000;

    private static void notify(Context context, int id, String title, String text, Intent intent) {
        NotificationManager manager = (NotificationManager) context
                .getSystemService(Context.NOTIFICATION_SERVICE);
        Notification.Builder builder;
        // Notification channels exist from API 26; creating a channel whose id already exists does
        // not add a second one, so doing it on every call needs no separate setup step.
        if (Build.VERSION.SDK_INT >= 26) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    context.getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT));
            builder = new Notification.Builder(context, CHANNEL_ID);
        } else {
            builder = new Notification.Builder(context);
        }
        // The PendingIntent can fire with no activity in front, so the new-task flag is needed to
        // start the screen.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The notification id doubles as the request code, so each id gets its own PendingIntent;
        // FLAG_UPDATE_CURRENT replaces the extras of an earlier one with the same id.
        PendingIntent pending = PendingIntent.getActivity(context, id, intent,
                PendingIntent.FLAG_UPDATE_CURRENT);
        // Auto-cancel removes the notification once it is tapped; DEFAULT_ALL applies the default
        // sound, vibration and lights.
        builder.setSmallIcon(R.drawable.ic_launcher)
                .setContentTitle(title)
                .setContentText(text)
                .setTicker(text)
                .setWhen(System.currentTimeMillis())
                .setAutoCancel(true)
                .setDefaults(Notification.DEFAULT_ALL)
                .setContentIntent(pending);
        manager.notify(id, builder.build());
    }

    /**
     * 服务器透传的订单消息，点击打开我的订单
     */
    public static void showOrderNotification(Context context, JSONObject json, String title) {
        // Falls back to the title when the JSON has no content field.
        String text = json.optString("content", title);
        notify(context, ID_ORDER, title, text, new Intent(context, MyOrderListUI.class));
    }

    /**
     * 孕期检查提醒
     */
    public static void showPregnantNotification(int doseId) {
        showDoseNotification(doseId, "孕期检查提醒", PregnantDetailUI.class);
    }

    /**
     * 疫苗接种提醒
     */
    public static void showVaccineNotification(int doseId) {
        showDoseNotification(doseId, "疫苗接种提醒", VaccinationDetailUI.class);
    }

    /**
     * 儿童保健提醒
     */
    public static void showBabyCareNotification(int doseId) {
        showDoseNotification(doseId, "儿童保健提醒", BabyCareDetailUI.class);
    }

    private static void showDoseNotification(int doseId, String title, Class<?> target) {
        // The reminder text comes from the stored dose, so a dose id missing from the database is
        // logged and no notification is posted.
        UserVaccineDose dose = AppManager.getInstance().getDatabase().getVaccineDoseDao().findByDoseId(doseId);
        if (dose == null) {
            LibraryAdapter.log("NotificationHelper", "针剂不存在 " + doseId);
            return;
        }
        Context context = CHApplication.getContext();
        Intent intent = new Intent(context, target);
        // The dose goes to the detail screen under KEY_DATA, so UserVaccineDose must be storable
        // as an Intent extra.
        intent.putExtra("KEY_DATA", dose);
        String text = dose.getSecName() + " " + dose.getInjectPlayTime();
        notify(context, ID_DOSE_BASE + doseId, title, text, intent);
    }

    /**
     * 聊天新消息，点击进入该订单的聊天
     */
    public static void showChatNotification(int orderType, MessageInfo info) {
        // Builds a minimal OrderInfo from the message, enough for ChatUI to open that order's
        // chat: order id, type, chat id and doctor name.
        OrderInfo order = new OrderInfo();
        order.setOrderId(info.getOrderId());
        order.setOrderType(orderType);
        order.setChatId(info.getChatId());
        order.setDocName(info.getUserName());

        // Any message that is not a TextMessage shows a fixed image placeholder as its text.
        String text = info instanceof TextMessage ? ((TextMessage) info).getText() : "[图片]";
        Context context = CHApplication.getContext();
        Intent intent = new Intent(context, ChatUI.class);
        intent.putExtra("KEY_DATA", order);
        // Every chat shares ID_CHAT, so the latest message replaces any earlier chat notification;
        // the sender name is the title.
        notify(context, ID_CHAT, info.getUserName(), text, intent);
    }
}
