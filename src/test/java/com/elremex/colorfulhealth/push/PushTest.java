/*
 * Drives push handling end to end under Robolectric. Each test starts the app against a stub
 * server, registers and logs in a fresh user, then injects pushes by broadcasting the push SDK's
 * message intent to the app's own package. Results are read back from several places: the shadowed
 * NotificationManager, the app's stored notification table, the broadcasts the app sent, and the
 * screens opened through AppHost. UserSession and XGPushManager keep their state from one test to
 * the next, so the first test resets both before starting. Pushes are only sent after a user has
 * logged in.
 */
package com.elremex.colorfulhealth.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.elremex.colorfulhealth.AppHost;
import com.elremex.colorfulhealth.R;
import com.elremex.colorfulhealth.c.UserSession;
import com.elremex.colorfulhealth.entity.OrderInfo;
import com.elremex.colorfulhealth.manager.AppManager;
import com.elremex.colorfulhealth.ui.LoadingUI;
import com.elremex.colorfulhealth.ui.TabMainUI;
import com.elremex.colorfulhealth.ui.WebUI;
import com.elremex.colorfulhealth.ui.XgRecevieUI;
import com.elremex.colorfulhealth.ui.centernotification.CenterNotificationUI;
import com.elremex.colorfulhealth.ui.chat.ChatUI;
import com.elremex.colorfulhealth.ui.inquiring.BuyServiceUI;
import com.elremex.colorfulhealth.ui.inquiring.OrderNotifyUI;
import com.elremex.colorfulhealth.ui.order.MyOrderListUI;
import com.elremex.stubserver.StubServer;
import com.tencent.android.tpush.XGPushBaseReceiver;
import com.tencent.android.tpush.XGPushConfig;
import com.tencent.android.tpush.XGPushManager;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/**
 * 信鸽推送（N1、N2）：推送替身以广播把推送交给 XgPushReceiver，注册与标签保存在 XGPushManager 里。
 */
@RunWith(RobolectricTestRunner.class)
public class PushTest {

    /**
     * Robolectric's application for the current test; the broadcasts sent here and the
     * notifications read back both go through it.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /** 新安装的程序启动，注册一个新用户，返回其手机号 */
    private static String startAppWithNewUser() {
        // Order matters: the app must be running before a mobile is drawn and registered, and this
        // password is the one each test later passes to logIn.
        AppHost.startApp();
        String mobile = AppHost.newMobile();
        AppHost.registerUser(mobile, "123456");
        return mobile;
    }

    /** 推送云发来一条推送（通知或透传消息） */
    private void push(int type, long msgId, String title, String content, String custom) {
        // Defaults the target activity to XgRecevieUI, which the notification's content intent
        // then opens unless a test names another screen.
        push(type, msgId, title, content, custom, XgRecevieUI.class);
    }

    /**
     * Builds the intent the push SDK delivers, restricted to the app's package so only its own
     * receiver gets it. type selects a notification or a pass-through text message, and custom may
     * be null. The activity goes by class name, and the tests later check that the content intent
     * targets it. Delivery is not immediate, which is why callers poll with AppHost.idleUntil
     * before asserting.
     */
    private void push(int type, long msgId, String title, String content, String custom, Class<?> activity) {
        app.sendBroadcast(new Intent(XGPushBaseReceiver.ACTION_PUSH_MESSAGE).setPackage(app.getPackageName())
                .putExtra(XGPushBaseReceiver.EXTRA_TYPE, type)
                .putExtra(XGPushBaseReceiver.EXTRA_MSG_ID, msgId)
                .putExtra(XGPushBaseReceiver.EXTRA_TITLE, title)
                .putExtra(XGPushBaseReceiver.EXTRA_CONTENT, content)
                .putExtra(XGPushBaseReceiver.EXTRA_CUSTOM_CONTENT, custom)
                .putExtra(XGPushBaseReceiver.EXTRA_ACTIVITY, activity.getName()));
    }

    private List<Notification> notifications() {
        // Reads every notification posted so far through Robolectric's shadow of the system
        // NotificationManager, including ones from earlier pushes in the same test.
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
    }

    private Notification notificationTitled(String title) {
        for (Notification n : notifications()) {
            // String.valueOf turns a missing title extra into text instead of a
            // NullPointerException, so such a notification is skipped.
            if (title.equals(String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TITLE)))) {
                return n;
            }
        }
        // Callers treat null as "not shown yet" and poll until a match appears.
        return null;
    }

    private static int savedCount() {
        // Counts rows in the app's stored notification table; tests compare against a count taken
        // before pushing because the table may already hold rows.
        return AppManager.getInstance().getDatabase().getNotificationDao().getAllNotifications().size();
    }

    private static String text(View row, int id) {
        // Assumes the id names a TextView inside the given row; a missing id fails with an
        // exception.
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void startAndLoginRegisterThePhoneTheTokenAndTheDefaultDistrictTag() {
        // The server must be running before login so it can record the token the app reports for
        // this phone.
        StubServer server = AppHost.startServer();
        // 新安装：推送上什么也没登记，也没有保存过区县（UserSession 跨测试保留）
        XGPushManager.unregisterPush(app);
        // With no saved location and no prior registration, the account and tag checked after
        // login can only come from this test's login.
        UserSession.getInstance().setLastLocation(-1);
        String phone = startAppWithNewUser();

        AppHost.logIn(phone, "123456");
        // After login the push service must hold the phone as its account and carry tag "2343".
        // The token the app sent to the server must equal the SDK's token.
        assertEquals(phone, XGPushManager.getRegisteredAccount());
        assertTrue(XGPushManager.getTags().contains("2343"));
        assertEquals(XGPushConfig.getToken(app), server.loginToken(phone));
        // CHManager 启动时注册设备，登录后以手机号再注册
        List<Intent> registers = new ArrayList<Intent>();
        // Scans every broadcast sent during the test and keeps only register feedback.
        for (Intent b : shadowOf(app).getBroadcastIntents()) {
            if (XGPushBaseReceiver.ACTION_FEEDBACK.equals(b.getAction())
                    && b.getIntExtra(XGPushBaseReceiver.EXTRA_FEEDBACK_TYPE, 0) == XGPushBaseReceiver.FEEDBACK_REGISTER) {
                registers.add(b);
            }
        }
        // Only the last registration is checked for the account, so the account registration must
        // come after the device one.
        assertTrue(registers.size() >= 2);
        assertEquals(phone, registers.get(registers.size() - 1).getStringExtra(XGPushBaseReceiver.EXTRA_ACCOUNT));
    }

    @Test
    public void shownPushesAreSavedListedNewestFirstAndOpenTheirPages() throws Exception {
        TabMainUI tabs = AppHost.logIn(startAppWithNewUser(), "123456");
        // Baseline count so the waits below only look for rows this test added.
        int before = savedCount();
        push(XGPushBaseReceiver.TYPE_NOTIFICATION, 9001, "体检通知", "本周六免费体检",
                "{\"title\":\"体检通知\",\"short_desc\":\"本周六免费体检\",\"url\":\"http://127.0.0.1/checkup\"}");
        // Waiting for the first row before sending the second keeps the saves in order, and the 5
        // ms sleep separates the two pushes in time for the newest-first check below.
        AppHost.idleUntil(() -> savedCount() == before + 1, AppHost.WAIT);
        Thread.sleep(5);
        push(XGPushBaseReceiver.TYPE_NOTIFICATION, 9002, "疫苗通知", "流感疫苗到货",
                "{\"title\":\"疫苗通知\",\"short_desc\":\"流感疫苗到货\",\"url\":\"http://127.0.0.1/vaccine\"}");
        assertTrue(AppHost.idleUntil(() -> savedCount() == before + 2, AppHost.WAIT));

        // 消息中心（第 1 个 tab）：新的在前，显示自定义内容的标题与简介，点一条打开它的网页
        tabs.findViewById(R.id.notify_center).performClick();
        // AppHost.next returns the activity the click started; the list fills asynchronously,
        // hence the wait for both rows.
        CenterNotificationUI center = AppHost.next(tabs, CenterNotificationUI.class);
        ListView list = (ListView) center.findViewById(R.id.center_notification_listview);
        assertTrue(AppHost.idleUntil(() -> list.getAdapter().getCount() >= 2, AppHost.WAIT));
        // Row 0 must be the later push (9002) and row 1 the earlier one (9001).
        View first = list.getAdapter().getView(0, null, list);
        assertEquals("疫苗通知", text(first, R.id.center_notifilcation_text));
        assertEquals("流感疫苗到货", text(first, R.id.center_notifilcation_content));
        assertEquals("体检通知", text(list.getAdapter().getView(1, null, list), R.id.center_notifilcation_text));
        // Clicking the first row must open WebUI with the url field from that push's custom JSON
        // as the intent data.
        list.performItemClick(first, 0, 0);
        assertEquals("http://127.0.0.1/vaccine", AppHost.next(center, WebUI.class).getIntent().getDataString());

        // 点通知栏里的推送：XgRecevieUI 打开它的网址；没有网址时回到程序的启动界面
        Notification shown = notificationTitled("体检通知");
        assertNotNull(shown);
        // Opens XgRecevieUI with the intent saved in the notification's PendingIntent, as a tap on
        // the notification would.
        XgRecevieUI receive = AppHost.open(XgRecevieUI.class, shadowOf(shown.contentIntent).getSavedIntent());
        assertEquals("http://127.0.0.1/checkup", AppHost.next(receive, WebUI.class).getIntent().getDataString());
        // A null custom payload carries no url, so the receiving screen must fall back to
        // LoadingUI.
        push(XGPushBaseReceiver.TYPE_NOTIFICATION, 9003, "问候", "节日快乐", null);
        assertTrue(AppHost.idleUntil(() -> notificationTitled("问候") != null, AppHost.WAIT));
        receive = AppHost.open(XgRecevieUI.class, shadowOf(notificationTitled("问候").contentIntent).getSavedIntent());
        assertNotNull(AppHost.next(receive, LoadingUI.class));
    }

    @Test
    public void orderPushOpensOrderNotifyWhoseOkBuysThePushedService() throws Exception {
        AppHost.logIn(startAppWithNewUser(), "123456");
        // Custom payload describing the service to buy; OrderNotifyUI is passed as the target so
        // the content intent opens it instead of XgRecevieUI.
        String service = new JSONObject().put("service_type", 1).put("doctor_id", "101").put("price", "10")
                .put("client_id", "doc101").toString();
        push(XGPushBaseReceiver.TYPE_NOTIFICATION, 9201, "图文咨询", "张明医生的图文咨询", service, OrderNotifyUI.class);
        assertTrue(AppHost.idleUntil(() -> notificationTitled("图文咨询") != null, AppHost.WAIT));
        OrderNotifyUI notify = AppHost.open(OrderNotifyUI.class,
                shadowOf(notificationTitled("图文咨询").contentIntent).getSavedIntent());
        notify.findViewById(R.id.ok_btn).performClick();
        BuyServiceUI buy = AppHost.next(notify, BuyServiceUI.class);
        // The price "10" from the payload must reach BuyServiceUI formatted as "10(元/次)".
        assertEquals("10(元/次)", ((TextView) buy.findViewById(R.id.service_amount)).getText().toString());
        buy.findViewById(R.id.buy_btn).performClick();
        // Buying finishes BuyServiceUI and opens ChatUI. That screen must carry an OrderInfo under
        // KEY_DATA with order type 1 (from service_type) and chat id doc101 (from client_id).
        assertTrue(AppHost.idleUntil(buy::isFinishing, AppHost.WAIT));
        OrderInfo order = (OrderInfo) AppHost.next(buy, ChatUI.class).getIntent().getSerializableExtra("KEY_DATA");
        assertEquals(1, order.getOrderType());
        assertEquals("doc101", order.getChatId());
    }

    @Test
    public void passThroughMessageWithMsgTypeShowsAnOrderNotification() throws Exception {
        AppHost.logIn(startAppWithNewUser(), "123456");
        // The first pass-through message has no msg_type and must not be shown; the second has
        // msg_type 1 and must be.
        push(XGPushBaseReceiver.TYPE_TEXT, 9101, "透传", "{\"content\":\"没有类型\"}", null);
        push(XGPushBaseReceiver.TYPE_TEXT, 9102, "订单消息",
                new JSONObject().put("msg_type", 1).put("content", "医生已接单").toString(), null);
        assertTrue(AppHost.idleUntil(() -> notificationTitled("订单消息") != null, AppHost.WAIT));
        Notification order = notificationTitled("订单消息");
        // The notification text is the payload's content field, and tapping it targets
        // MyOrderListUI.
        assertEquals("医生已接单", order.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertEquals(MyOrderListUI.class.getName(),
                shadowOf(order.contentIntent).getSavedIntent().getComponent().getClassName());
        // Exactly one notification in total shows that the message without msg_type was dropped
        // rather than shown.
        assertEquals(1, notifications().size());
    }
}
