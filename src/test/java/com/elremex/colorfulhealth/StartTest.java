/*
 * Runs a fresh install's first start under Robolectric. It brings up the stub backend, clears
 * installed state and opens LoadingUI, then waits for LoadingUI to finish by itself. It then
 * follows the started activities through AppHost.next, from LoadingUI to GuideUI and on to the
 * register and login screens.
 */
package com.elremex.colorfulhealth;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.view.ViewPager;

import com.elremex.colorfulhealth.ui.LoadingUI;
import com.elremex.colorfulhealth.ui.login.GuideUI;
import com.elremex.colorfulhealth.ui.login.LoginUI;
import com.elremex.colorfulhealth.ui.login.RegisterUI;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * 程序的启动（也是 README 的启动命令）：后端替身运行，LoadingUI 启动 CHManager，
 * 后台初始化打开数据库、导入地区并报告启动完成，新安装进入 GuideUI，再由它进入登录与注册。
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void freshInstallGoesFromLoadingToGuideAndOnToLogin() {
        // The server is started before freshInstall and LoadingUI, so the backend is already up
        // when startup begins.
        AppHost.startServer();
        AppHost.freshInstall();
        LoadingUI loading = AppHost.open(LoadingUI.class,
                new Intent(RuntimeEnvironment.getApplication(), LoadingUI.class));
        // 启动完成（消息 9999）须早于 LoadingUI 自己 5 秒的兜底
        assertTrue(AppHost.idleUntil(loading::isFinishing, AppHost.WAIT));
        GuideUI guide = AppHost.next(loading, GuideUI.class);

        ViewPager pages = (ViewPager) guide.findViewById(R.id.activity_guide_viewpager);
        // The guide pager must hold exactly four pages.
        assertTrue(pages.getAdapter().getCount() == 4);
        // Both buttons are clicked on the same guide activity. Each AppHost.next call checks the
        // activity started by the click just before it.
        guide.findViewById(R.id.guide_registerbtn).performClick();
        assertNotNull(AppHost.next(guide, RegisterUI.class));
        guide.findViewById(R.id.guide_loginbtn).performClick();
        assertNotNull(AppHost.next(guide, LoginUI.class));
    }
}
