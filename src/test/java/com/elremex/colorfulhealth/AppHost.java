package com.elremex.colorfulhealth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Service;
import android.content.Intent;
import android.os.Looper;

import com.elremex.colorfulhealth.app.ServerConfig;
import com.elremex.stubserver.StubServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

/**
 * 测试与启动命令中的宿主：Robolectric 只记录 startService/startActivity，
 * 这里替宿主把应用请求的服务创建并启动、把请求的界面打开；并启动后端替身，用 ServerConfig 把应用指向它。
 */
public final class AppHost {

    private static StubServer server;

    private AppHost() {
    }

    /** 启动后端替身（每个 JVM 一个），并让应用的接口与文件地址指向它 */
    public static StubServer startServer() {
        if (server == null) {
            server = StubServer.start(0);
        }
        ServerConfig.serverUrl = "http://127.0.0.1";
        ServerConfig.serverPort = server.port();
        ServerConfig.applyServerUrls();
        return server;
    }

    /** 运行主线程上到期的消息，并给后台线程与网络时间，直到 millis 毫秒过去 */
    public static void idle(long millis) {
        long end = System.currentTimeMillis() + millis;
        do {
            shadowOf(Looper.getMainLooper()).idle();
            runStartedServices();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        } while (System.currentTimeMillis() < end);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** 等到条件成立（最多 millis 毫秒），其间照常运行主线程 */
    public static boolean idleUntil(java.util.function.BooleanSupplier done, long millis) {
        long end = System.currentTimeMillis() + millis;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            idle(50);
        }
        return done.getAsBoolean();
    }

    /** 宿主的一部分：创建并启动应用请求的服务 */
    @SuppressWarnings("unchecked")
    public static void runStartedServices() {
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        Intent intent;
        while ((intent = app.getNextStartedService()) != null) {
            try {
                Class<? extends Service> c = (Class<? extends Service>) Class.forName(intent.getComponent().getClassName());
                Robolectric.buildService(c, intent).create().startCommand(0, 1);
            } catch (ClassNotFoundException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** 打开 from 请求的下一个界面，它须是 expected；打印经过的界面 */
    public static <T extends Activity> T next(Activity from, Class<T> expected) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("没有打开新界面", intent);
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return open(expected, intent);
    }

    /** 打开一个界面（创建、启动、显示），并打印它 */
    public static <T extends Activity> T open(Class<T> screen, Intent intent) {
        System.out.println("screen: " + screen.getSimpleName());
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }
}
