/*
 * Lazily starts one StubServer per JVM and aims ServerConfig at it, pumps the main looper while
 * creating and starting requested services, opens requested activities, and resets login state so
 * each launch acts like a new install. On top of these sit flows tests reuse: launching the app,
 * registering a user through a signed API URL, logging in through LoginUI, and a ContentProvider
 * that answers media calls and queries.
 */
package com.elremex.colorfulhealth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.EditText;

import com.elremex.chwp.config.AppContext;
import com.elremex.colorfulhealth.app.ServerConfig;
import com.elremex.colorfulhealth.c.UserSession;
import com.elremex.colorfulhealth.manager.ApiUrlBuilder;
import com.elremex.colorfulhealth.manager.MasterManager;
import com.elremex.colorfulhealth.ui.LoadingUI;
import com.elremex.colorfulhealth.ui.TabMainUI;
import com.elremex.colorfulhealth.ui.login.LoginUI;
import com.elremex.colorfulhealth.util.common.PasswordEncoder;
import com.elremex.stubserver.StubServer;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowApplication;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.atomic.AtomicLong;

/**
 * 测试与启动命令中的宿主：Robolectric 只记录 startService/startActivity，
 * 这里替宿主把应用请求的服务创建并启动、把请求的界面打开；并启动后端替身，用 ServerConfig 把应用指向它。
 */
public final class AppHost {

    /** 等后台工作的上限（毫秒）：条件一成立就返回，忙的机器上也够用 */
    public static final long WAIT = 30000;

    /**
     * Created on the first startServer call and kept, so data stored on it survives across tests
     * in the same JVM.
     */
    private static StubServer server;

    // 本 JVM 内不重复的手机号（后端替身的数据在 JVM 内共享）
    private static final AtomicLong mobiles = new AtomicLong(13700000000L + new Random().nextInt(90000000));

    // 当前 Application 里已创建的服务（每个测试一个新的 Application）
    private static Application servicesApp;
    /**
     * Keyed by service class name; a repeated start reuses the controller, and the map is cleared
     * whenever RuntimeEnvironment hands out a new Application.
     */
    private static final Map<String, ServiceController<? extends Service>> services = new HashMap<>();

    private AppHost() {
    }

    /** 启动后端替身（每个 JVM 一个），并让应用的接口与文件地址指向它 */
    public static StubServer startServer() {
        if (server == null) {
            server = StubServer.start(0);
        }
        // The URLs are reapplied on every call, not only when the server is created, so each
        // caller starts with the app aimed at the current port.
        ServerConfig.serverUrl = "http://127.0.0.1";
        ServerConfig.serverPort = server.port();
        ServerConfig.applyServerUrls();
        return server;
    }

    /** 运行主线程上到期的消息，并给后台线程与网络时间，直到 millis 毫秒过去 */
    public static void idle(long millis) {
        long end = System.currentTimeMillis() + millis;
        // The do-while makes at least one pass even for 0 millis; the 20 ms sleep gives background
        // threads and network time between looper drains.
        do {
            shadowOf(Looper.getMainLooper()).idle();
            runStartedServices();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        } while (System.currentTimeMillis() < end);
        // A last drain runs messages posted during the final sleep.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** 等到条件成立（最多 millis 毫秒），其间照常运行主线程 */
    public static boolean idleUntil(java.util.function.BooleanSupplier done, long millis) {
        long end = System.currentTimeMillis() + millis;
        // The condition is checked before each 50 ms slice, so an already-true condition returns
        // at once; the return value is a fresh check, so false means the time ran out.
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            idle(50);
        }
        return done.getAsBoolean();
    }

    /** 宿主的一部分：创建并启动应用请求的服务；和系统一样，已创建的服务再次启动时只调用 onStartCommand */
    @SuppressWarnings("unchecked")
    public static void runStartedServices() {
        // Controllers built for an earlier Application are dropped rather than reused with the new
        // one.
        if (servicesApp != RuntimeEnvironment.getApplication()) {
            servicesApp = RuntimeEnvironment.getApplication();
            services.clear();
        }
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        Intent intent;
        while ((intent = app.getNextStartedService()) != null) {
            try {
                String name = intent.getComponent().getClassName();
                ServiceController<? extends Service> service = services.get(name);
                if (service == null) {
                    // First start of a class: the controller is built with the intent and created,
                    // so onCreate runs before onStartCommand.
                    service = Robolectric.buildService((Class<? extends Service>) Class.forName(name), intent).create();
                    services.put(name, service);
                } else {
                    // A later start of the same class only swaps in the new intent.
                    service.withIntent(intent);
                }
                service.startCommand(0, 1);
            } catch (ClassNotFoundException e) {
                // An unknown class name fails the test.
                throw new AssertionError(e);
            }
        }
    }

    /** 打开 from 请求的下一个界面，它须是 expected；打印经过的界面 */
    public static <T extends Activity> T next(Activity from, Class<T> expected) {
        // Pops the next recorded start intent; the test fails if there is none or it names another
        // class, and the same intent is used to open the screen so its extras arrive.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("没有打开新界面", intent);
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return open(expected, intent);
    }

    /** 打开一个界面（创建、启动、显示），并打印它 */
    public static <T extends Activity> T open(Class<T> screen, Intent intent) {
        System.out.println("screen: " + screen.getSimpleName());
        // setup() drives the activity through create, start and resume and makes it visible; the
        // looper drain then runs work posted in those callbacks.
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /**
     * 一次新安装：应用的单例在 JVM 内保留（UserSession 的 prefs 绑在第一个 Application 上，MasterManager 的当前用户），
     * 所以清掉前一个测试登录的用户，启动时才会像新安装一样进入 GuideUI。
     */
    public static void freshInstall() {
        startServer();
        // The stored user id, phone, password and sid are cleared, master 0 is loaded and the
        // token dropped; otherwise an earlier test's login would carry into this launch.
        UserSession session = UserSession.getInstance();
        session.setLastUserId(0);
        session.setLastPhoneNum("");
        session.setPassword("");
        session.setSid("0");
        MasterManager.loadMaster(0);
        MasterManager.getInstance().setToken(null);
    }

    /** 新安装的程序启动：LoadingUI 启动 CHManager（数据库、地区导入）后进入 GuideUI；返回 LoadingUI */
    public static LoadingUI startApp() {
        freshInstall();
        LoadingUI loading = open(LoadingUI.class, new Intent(RuntimeEnvironment.getApplication(), LoadingUI.class));
        // The test waits for LoadingUI to finish itself, failing after WAIT.
        assertTrue("启动未完成", idleUntil(loading::isFinishing, WAIT));
        return loading;
    }

    /** 一个未注册过的手机号 */
    public static String newMobile() {
        // The counter starts at 137 followed by a random offset below 90 million, so numbers have
        // 11 digits beginning 137, and incrementAndGet hands out each one once per JVM.
        return String.valueOf(mobiles.incrementAndGet());
    }

    /** 在后端替身上注册用户（op 1001，与 CompleteInfoUI 相同的参数），返回 user_id */
    public static int registerUser(String mobile, String password) {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("user_mobile", mobile);
        // substring(7) of an 11-digit mobile keeps its last four digits, so each user gets its own
        // name.
        params.put("user_name", "测试" + mobile.substring(7));
        // The password is sent as its PasswordEncoder hex digest, not as plain text.
        params.put("password", PasswordEncoder.encode(password));
        params.put("area_id", 1);
        params.put("gender", 0);
        // buildSignedUrl folds op 1001 and the params into one URL on the current API address,
        // which startServer has aimed at the StubServer.
        String url = ApiUrlBuilder.buildSignedUrl(AppContext.getApiUrl(), 1001, "", params);
        try (InputStream in = new URL(url).openStream()) {
            JSONObject answer = new JSONObject(new String(in.readAllBytes(), "UTF-8"));
            // A non-zero code, a missing user_id or any read error becomes an AssertionError that
            // fails the caller's test.
            assertEquals(0, answer.getInt("code"));
            return answer.getInt("user_id");
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** 在 LoginUI 上输入手机号和密码登录，返回打开的 TabMainUI */
    public static TabMainUI logIn(String mobile, String password) {
        LoginUI login = open(LoginUI.class, new Intent(RuntimeEnvironment.getApplication(), LoginUI.class));
        ((EditText) login.findViewById(R.id.account_loginui_accountinputet)).setText(mobile);
        ((EditText) login.findViewById(R.id.account_loginui_pwdinputet)).setText(password);
        // The click starts the login; the test waits for LoginUI to finish and then requires
        // TabMainUI as the next screen.
        login.findViewById(R.id.activity_login_loginbtn).performClick();
        assertTrue("登录未完成", idleUntil(login::isFinishing, WAIT));
        return next(login, TabMainUI.class);
    }

    /** 设备的媒体库：相机意图里的 file:// 输出在启动时交给它登记（MediaStore.scanFile），原样返回；相册里只有 albumPicture */
    public static class MediaLibrary extends ContentProvider {
        /**
         * Static so a test can set the single path that every query returns.
         */
        public static String albumPicture;

        @Override
        public Bundle call(String method, String arg, Bundle extras) {
            Bundle out = new Bundle();
            out.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new File(arg)));
            return out;
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            // Every query, whatever its uri or selection, yields one row whose DATA column is
            // albumPicture, null if unset.
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA});
            cursor.addRow(new Object[]{albumPicture});
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        /**
         * Writes change nothing: insert gives null, and delete and update report 0 rows.
         */
        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }
}
