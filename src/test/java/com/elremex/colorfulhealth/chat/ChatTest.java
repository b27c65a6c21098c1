/*
 * Robolectric tests that run the chat flow end to end: a newly registered user logs in, buys and
 * pays for a text consultation through signed API calls, and opens ChatUI from that order. Each
 * test then checks two things: the rows the screen's adapter draws, and the JSON messages UcsCloud
 * recorded for the doctor's IM account. setUp resets UcsCloud and starts a new server before every
 * test, so recorded messages, connections and orders don't carry over. The helpers share the order
 * id and the DOCTOR account, and they only work after newUserLogsIn, because API calls are signed
 * as the logged-in user.
 */
package com.elremex.colorfulhealth.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.elremex.chwp.config.AppContext;
import com.elremex.colorfulhealth.AppHost;
import com.elremex.colorfulhealth.R;
import com.elremex.colorfulhealth.c.UserSession;
import com.elremex.colorfulhealth.customview.CHActionBar;
import com.elremex.colorfulhealth.entity.OrderInfo;
import com.elremex.colorfulhealth.manager.ApiUrlBuilder;
import com.elremex.colorfulhealth.manager.AppManager;
import com.elremex.colorfulhealth.manager.AvatarLoader;
import com.elremex.colorfulhealth.manager.MasterManager;
import com.elremex.colorfulhealth.ui.TabMainUI;
import com.elremex.colorfulhealth.ui.chat.ChatUI;
import com.elremex.colorfulhealth.ui.chat.ConnectionService;
import com.elremex.colorfulhealth.ui.chat.model.MessageInfo;
import com.elremex.colorfulhealth.ui.chat.model.TextMessage;
import com.elremex.colorfulhealth.ui.login.LoginUI;
import com.elremex.colorfulhealth.ui.order.MessageOrderDetail;
import com.elremex.colorfulhealth.util.common.ApiConfig;
import com.elremex.stubserver.StubServer;
import com.yzx.api.UCSService;
import com.yzx.api.UcsCloud;
import com.yzx.tcp.packet.UcsMessage;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 与医生聊天（C1-C3）：云之讯 IM 替身（UcsCloud）在本进程内，医生一方经 deliverFrom 发消息。
 */
@RunWith(RobolectricTestRunner.class)
public class ChatTest {

    /**
     * IM account the tests expect for doctor 101; the first test asserts that the stored order's
     * chat id equals it, and every message count reads this account's inbox.
     */
    private static final String DOCTOR = "doc101";

    /**
     * Assigned fresh in setUp; loginAndOpenChat uses it to mark the new order paid.
     */
    private StubServer server;

    @Before
    public void setUp() {
        // Cleared before the server starts so counts such as imagesToDoctor begin at zero in every
        // test.
        UcsCloud.reset();
        server = AppHost.startServer();
    }

    /** 测试自己的接口调用（以当前登录的用户） */
    private static JSONObject call(int op, Map<String, ?> params) throws Exception {
        // Signs a request for operation code op against the configured API address, as whichever
        // user is currently logged in.
        String url = ApiUrlBuilder.buildSignedUrl(AppContext.getApiUrl(), op, "", params);
        // The whole body is decoded as UTF-8 into one JSON object; try-with-resources closes the
        // stream even when parsing throws.
        try (InputStream in = new URL(url).openStream()) {
            return new JSONObject(new String(in.readAllBytes(), "UTF-8"));
        }
    }

    /** 新安装的程序里新用户登录，等到取回用户资料（聊天账号）和它启动的聊天服务 */
    private static TabMainUI newUserLogsIn() {
        AppHost.startApp();
        String mobile = AppHost.newMobile();
        AppHost.registerUser(mobile, "123456");
        TabMainUI tabs = AppHost.logIn(mobile, "123456");
        assertTrue("没有取回用户资料", AppHost.idleUntil(() -> !MasterManager.getInstance().getChatId().isEmpty(), AppHost.WAIT));
        // A non-empty chat id shows the profile arrived; the extra 100 ms lets work queued after
        // that run before the caller goes on.
        AppHost.idle(100);
        return tabs;
    }

    /** 新用户登录，向医生 101 买一次图文咨询（已付款），从订单打开聊天 */
    private ActivityController<ChatUI> loginAndOpenChat() throws Exception {
        newUserLogsIn();
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("doctor_id", "101");
        params.put("fee", "10");
        // Operation 1023 creates an order for doctor 101 with fee 10 and returns order_id;
        // markPaid then makes it a paid consultation on the server.
        String orderId = call(1023, params).getString("order_id");
        server.markPaid(orderId);
        params.clear();
        params.put("order_id", orderId);
        // Type 1 matches the ot field in doctorMessage and the findOrder(orderId, 1) lookups in
        // the tests.
        params.put("order_type", 1);
        JSONObject detail = call(2012, params).getJSONObject("list");
        // Parsed with the app's own Gson, so the extra has the same OrderInfo shape the app itself
        // passes to ChatUI.
        OrderInfo order = ApiUrlBuilder.getGson().fromJson(detail.toString(), OrderInfo.class);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChatUI.class).putExtra("KEY_DATA", order);
        // setup() runs create, start and resume; the controller is returned only after the IM
        // reports connected, so callers can later pause or destroy it.
        ActivityController<ChatUI> controller = Robolectric.buildActivity(ChatUI.class, intent).setup();
        assertTrue("IM 没有连上", AppHost.idleUntil(UCSService::isConnected, AppHost.WAIT));
        return controller;
    }

    /**
     * Returns null when nothing was sent to uid; otherwise parses the body of the most recent
     * message.
     */
    private static JSONObject lastTo(String uid) throws Exception {
        List<UcsMessage> list = UcsCloud.getMessages(uid);
        return list.isEmpty() ? null : new JSONObject(list.get(list.size() - 1).getMsg());
    }

    /** 聊天列表第 i 行，由界面的 adapter 画出 */
    private static View row(ChatUI chat, int i) {
        ListView list = (ListView) chat.findViewById(R.id.chat_list);
        // A null convertView makes the adapter build a new row, so the result reflects position i
        // and not a recycled view.
        return list.getAdapter().getView(i, null, list);
    }

    private static int rows(ChatUI chat) {
        ListAdapter adapter = ((ListView) chat.findViewById(R.id.chat_list)).getAdapter();
        // The adapter can still be null while the screen loads; that counts as zero rows so
        // idleUntil polls don't throw.
        return adapter == null ? 0 : adapter.getCount();
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static String doctorMessage(String orderId, String text) throws Exception {
        // Payload as the doctor's side sends it: text in c, mt 0, order id in oid, ot 1, sid 101
        // and sender name in sn.
        return new JSONObject().put("c", text).put("mt", 0).put("oid", orderId).put("ot", 1)
                .put("sid", 101).put("sn", "张明").toString();
    }

    @Test
    public void textGoesToDoctorReplyShowsOrNotifiesAndConsultationEnds() throws Exception {
        ActivityController<ChatUI> controller = loginAndOpenChat();
        ChatUI chat = controller.get();
        String orderId = ((OrderInfo) chat.getIntent().getSerializableExtra("KEY_DATA")).getOrderId();
        // 本地没有的订单经 2012 取回，连同医生存进 t_order
        assertTrue(AppHost.idleUntil(() -> AppManager.getInstance().getDatabase().getOrderDao()
                .findOrder(orderId, 1) != null, AppHost.WAIT));
        // Order details fetched with 2012 must carry the doctor's IM account as the order's chat
        // id.
        assertEquals(DOCTOR, AppManager.getInstance().getDatabase().getOrderDao().findOrder(orderId, 1).getChatId());

        assertEquals("没有文字时不能发送", View.GONE, chat.findViewById(R.id.send).getVisibility());
        ((EditText) chat.findViewById(R.id.edit)).setText("医生您好");
        chat.findViewById(R.id.send).performClick();
        // Waits for exactly one row whose state label reads 成功; a second row or a failed state
        // keeps the poll going until timeout.
        assertTrue(AppHost.idleUntil(() -> rows(chat) == 1 && "成功".equals(text(row(chat, 0), R.id.state)), AppHost.WAIT));
        JSONObject sent = lastTo(DOCTOR);
        assertEquals("医生您好", sent.getString("c"));
        assertEquals(orderId, sent.getString("oid"));
        // The sender id in the payload is the logged-in user's master id, compared as an int.
        assertEquals(MasterManager.getInstance().getMasterId(), sent.getInt("sid"));
        assertEquals("医生您好", text(row(chat, 0), R.id.message_text));

        // 医生回复：聊天开着时存下并显示在左边
        UcsCloud.deliverFrom(DOCTOR, MasterManager.getInstance().getChatId(), doctorMessage(orderId, "请描述症状"));
        assertTrue(AppHost.idleUntil(() -> rows(chat) == 2, AppHost.WAIT));
        assertEquals("请描述症状", text(row(chat, 1), R.id.message_text));
        // Not asserted itself; the size check below reports a failure if the save never finished.
        AppHost.idleUntil(() -> AppManager.getInstance().getDatabase().getMessageDao().findByOrderId(orderId).size() == 2, AppHost.WAIT);
        List<MessageInfo> saved = AppManager.getInstance().getDatabase().getMessageDao().findByOrderId(orderId);
        assertEquals(2, saved.size());
        // Messages come back in the order they arrived: the user's greeting first with state 2,
        // then the doctor's reply with io type 0.
        assertEquals(2, saved.get(0).getState());
        assertEquals(0, saved.get(1).getIoType());
        assertEquals("请描述症状", ((TextMessage) saved.get(1)).getText());

        // 已付款的图文咨询：结束咨询（1032）后进入订单详情，服务器上订单已完成
        CHActionBar header = (CHActionBar) chat.findViewById(R.id.header);
        assertEquals("结束咨询", header.getRightTextView().getText().toString());
        // Consumes every activity already started, so the peek after the click can only see the
        // one launched by ending the consultation.
        while (shadowOf(chat).getNextStartedActivity() != null) {
            // 之前记下的界面（启动时的 GuideUI）不看
        }
        header.getRightButton().performClick();
        // peek leaves the intent in the queue so that AppHost.next can still take it.
        assertTrue(AppHost.idleUntil(() -> shadowOf(chat).peekNextStartedActivity() != null, AppHost.WAIT));
        assertNotNull(AppHost.next(chat, MessageOrderDetail.class));
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("order_id", orderId);
        params.put("order_type", 1);
        // After ending the consultation, the server reports the order with order_state 3.
        assertEquals(3, call(2012, params).getJSONObject("list").getInt("order_state"));

        // 聊天不在前台：医生的消息成为聊天通知
        controller.pause();
        // Same payload with mt 5 and empty text; it is sent first, yet the first notification must
        // show the later text message.
        String system = new JSONObject(doctorMessage(orderId, "")).put("mt", 5).toString();
        UcsCloud.deliverFrom(DOCTOR, MasterManager.getInstance().getChatId(), system);
        UcsCloud.deliverFrom(DOCTOR, MasterManager.getInstance().getChatId(), doctorMessage(orderId, "注意休息"));
        NotificationManager nm = (NotificationManager) chat.getSystemService(Context.NOTIFICATION_SERVICE);
        assertTrue(AppHost.idleUntil(() -> shadowOf(nm).getAllNotifications().size() > 0
                && "注意休息".equals(String.valueOf(shadowOf(nm).getAllNotifications().get(0).extras
                .getCharSequence(Notification.EXTRA_TEXT))), AppHost.WAIT));
        Notification n = shadowOf(nm).getAllNotifications().get(0);
        // Tapping the notification must lead back to ChatUI.
        assertEquals(ChatUI.class.getName(), shadowOf(n.contentIntent).getSavedIntent().getComponent().getClassName());

        // 再打开聊天：历史从本地消息表按时间读出（其它类型的消息也在内）
        controller.stop().destroy();
        // The new activity gets the same intent, so its four rows have to come from the local
        // table: greeting, reply, the mt 5 message, then 注意休息.
        ChatUI again = Robolectric.buildActivity(ChatUI.class, chat.getIntent()).setup().get();
        assertTrue(AppHost.idleUntil(() -> rows(again) == 4, AppHost.WAIT));
        assertEquals("医生您好", text(row(again, 0), R.id.message_text));
        assertEquals("注意休息", text(row(again, 3), R.id.message_text));
    }

    private static void writePicture(File file) throws Exception {
        try (FileOutputStream out = new FileOutputStream(file)) {
            // 1200 by 900 at JPEG quality 90, well over the 400 pixel bound checked later, so the
            // app must scale it down.
            Bitmap.createBitmap(1200, 900, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
    }

    private static int imagesToDoctor() throws Exception {
        int n = 0;
        for (UcsMessage m : UcsCloud.getMessages(DOCTOR)) {
            // Counts messages to DOCTOR with mt 2, which this test treats as picture messages.
            n += new JSONObject(m.getMsg()).getInt("mt") == 2 ? 1 : 0;
        }
        return n;
    }

    private static boolean imagesToDoctorAre(int n) {
        try {
            return imagesToDoctor() == n;
        } catch (Exception e) {
            // Rethrown unchecked so the check can run inside an idleUntil lambda and fail the
            // test.
            throw new AssertionError(e);
        }
    }

    @Test
    public void pictureFromCameraOrAlbumIsCompressedUploadedAndSentByServerName() throws Exception {
        Robolectric.buildContentProvider(AppHost.MediaLibrary.class).create(MediaStore.AUTHORITY);
        ChatUI chat = loginAndOpenChat().get();
        chat.findViewById(R.id.add).performClick();
        // 打开相机又取消，相册给回的图片查不到：都不发图片
        chat.findViewById(R.id.photo).performClick();
        shadowOf(chat).receiveResult(shadowOf(chat).getNextStartedActivity(), Activity.RESULT_CANCELED, null);
        chat.findViewById(R.id.pictures).performClick();
        shadowOf(chat).receiveResult(shadowOf(chat).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://com.example.gallery/images/1")));
        // A fixed one-second wait, since a "nothing was sent" check has no state change to poll
        // for.
        AppHost.idle(1000);
        assertEquals(0, imagesToDoctor());
        chat.findViewById(R.id.photo).performClick();
        Intent camera = shadowOf(chat).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // 相机把照片写到给它的文件
        writePicture(new File(((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()));
        shadowOf(chat).receiveResult(camera, Activity.RESULT_OK, null);
        assertTrue("医生没有收到图片", AppHost.idleUntil(() -> imagesToDoctorAre(1), AppHost.WAIT));
        JSONObject sent = lastTo(DOCTOR);
        String local = sent.getString("seq");
        // The local file name ends with an underscore, the user's master id and .jpg.
        assertTrue(local, local.endsWith("_" + MasterManager.getInstance().getMasterId() + ".jpg"));
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        // Reads only the size of the file saved under the image directory; 1200 by 900 must come
        // down to at most 400 on each side.
        BitmapFactory.decodeFile(ApiConfig.getImageDir() + local, bounds);
        assertTrue(bounds.outWidth > 0 && bounds.outWidth <= 400 && bounds.outHeight <= 400);
        // 发给医生的是文件服务上的新名字，文件在那里
        String serverName = sent.getString("f");
        // The f field carries a different, server-side name; opening its photo URL and reading one
        // byte proves the upload arrived.
        assertNotEquals(local, serverName);
        try (InputStream in = new URL(AvatarLoader.buildPhotoUrl(serverName)).openStream()) {
            assertTrue(in.read() >= 0);
        }
        // 本地待发的图片由 IM 的消息替换：一行图片，发送成功
        assertTrue(AppHost.idleUntil(() -> rows(chat) == 1 && "成功".equals(text(row(chat, 0), R.id.state)), AppHost.WAIT));
        assertEquals(View.VISIBLE, row(chat, 0).findViewById(R.id.message_image).getVisibility());

        // 从相册选一张
        File album = new File(chat.getCacheDir(), "album.jpg");
        writePicture(album);
        // Points the media provider at the new file before the album pick asks for images/media/1.
        AppHost.MediaLibrary.albumPicture = album.getPath();
        chat.findViewById(R.id.pictures).performClick();
        Intent pick = shadowOf(chat).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        shadowOf(chat).receiveResult(pick, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://media/external/images/media/1")));
        // A second picture to the doctor and a second row on screen.
        assertTrue(AppHost.idleUntil(() -> imagesToDoctorAre(2) && rows(chat) == 2, AppHost.WAIT));
    }

    @Test
    public void imConnectsAfterLoginIsKickedElsewhereAndReconnectsAfterBoot() {
        Application app = RuntimeEnvironment.getApplication();
        // 没有用户登录时开机不启动聊天服务
        AppHost.freshInstall();
        // With no user logged in, the boot broadcast is run on the main looper and every started
        // service is drained, checking that none is ConnectionService.
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        shadowOf(Looper.getMainLooper()).idle();
        for (Intent started; (started = shadowOf(app).getNextStartedService()) != null; ) {
            assertNotEquals(ConnectionService.class.getName(), started.getComponent().getClassName());
        }

        TabMainUI tabs = newUserLogsIn();
        assertTrue(AppHost.idleUntil(UCSService::isConnected, AppHost.WAIT));

        // 同一账号在别处登录：打开的界面提示，确定后到登录界面
        UcsCloud.connectElsewhere(MasterManager.getInstance().getChatId());
        AppHost.idle(200);
        assertTrue(!UCSService.isConnected());
        AlertDialog kicked = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull("没有下线提示", kicked);
        Context owner = kicked.getContext();
        // The dialog's context can be a wrapper around the activity, so base contexts are followed
        // until TabMainUI or a non-wrapper is reached.
        while (owner != tabs && owner instanceof ContextWrapper) {
            owner = ((ContextWrapper) owner).getBaseContext();
        }
        assertEquals(tabs, owner);
        assertEquals("你的账号已在其他地方登录！", shadowOf(kicked).getMessage().toString());
        // Confirming must open LoginUI and finish the tabs screen.
        kicked.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(AppHost.next(tabs, LoginUI.class));
        assertTrue(tabs.isFinishing());

        // 被挤下线后开机不再连上 IM；重新登录后，开机（新的进程，IM 不在线）又连上
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        AppHost.idle(200);
        // Being kicked must stop the boot receiver from reconnecting.
        assertFalse("下线后开机又连上了 IM", UCSService.isConnected());
        // Logs back in with the phone number the session remembered from the earlier login.
        AppHost.logIn(UserSession.getInstance().getLastPhoneNum(), "123456");
        assertTrue(AppHost.idleUntil(UCSService::isConnected, AppHost.WAIT));
        // Dropping all connections means the connection checked next can only come from the boot
        // broadcast.
        UcsCloud.reset();
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        assertTrue(AppHost.idleUntil(UCSService::isConnected, AppHost.WAIT));
    }
}
