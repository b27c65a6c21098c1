/*
 * Covers login against the stub server. It checks the field errors for a bad mobile and an empty
 * password, a wrong password that keeps LoginUI open, and the right one that finishes LoginUI into
 * TabMainUI. A second LoginUI logs in by itself from the saved password until the user logs out
 * from the More tab. The static helpers for opening LoginUI, waiting for a toast and opening the
 * More fragment are reused by the other account tests.
 */
package com.elremex.colorfulhealth.account;

import static com.elremex.colorfulhealth.AppHost.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.app.FragmentManager;
import android.widget.EditText;

import com.elremex.colorfulhealth.AppHost;
import com.elremex.colorfulhealth.R;
import com.elremex.colorfulhealth.c.UserSession;
import com.elremex.colorfulhealth.fragment.MoreFragment;
import com.elremex.colorfulhealth.ui.TabMainUI;
import com.elremex.colorfulhealth.ui.login.GuideUI;
import com.elremex.colorfulhealth.ui.login.LoginUI;
import com.elremex.colorfulhealth.util.common.PasswordEncoder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * S3 登录、自动登录与退出登录（issue 4 的登录测试）
 */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    static LoginUI openLogin() {
        // Opens LoginUI directly, skipping LoadingUI and the guide.
        return AppHost.open(LoginUI.class, new Intent(RuntimeEnvironment.getApplication(), LoginUI.class));
    }

    static boolean toastIs(String text) {
        // Polls until the latest toast equals the text, so it suits toasts shown after a server
        // reply. It returns false if the toast does not appear within AppHost.WAIT.
        return idleUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()), AppHost.WAIT);
    }

    /** 打开“更多”页 */
    static MoreFragment openMore(TabMainUI tabs) {
        tabs.findViewById(R.id.activity_tab_main_morelayout).performClick();
        FragmentManager fm = tabs.getSupportFragmentManager();
        // Makes the click's fragment transaction take effect now, so findFragmentByTag can see the
        // fragment; without it the lookup may return null.
        fm.executePendingTransactions();
        // The More page is found under tag "5"; the cast expects a MoreFragment there.
        return (MoreFragment) fm.findFragmentByTag("5");
    }

    @Test
    public void rightPasswordReachesTabsWrongOneIsRefused() {
        GuideUI guide = AppHost.next(AppHost.startApp(), GuideUI.class);
        String mobile = AppHost.newMobile();
        AppHost.registerUser(mobile, "abc123");

        guide.findViewById(R.id.guide_loginbtn).performClick();
        LoginUI login = AppHost.next(guide, LoginUI.class);
        EditText account = (EditText) login.findViewById(R.id.account_loginui_accountinputet);
        EditText pwd = (EditText) login.findViewById(R.id.account_loginui_pwdinputet);
        account.setText("12345");
        login.findViewById(R.id.activity_login_loginbtn).performClick();
        // The field checks toast at once, so the latest toast is read without waiting. "12345"
        // fails the mobile check before the password is looked at.
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
        account.setText(mobile);
        login.findViewById(R.id.activity_login_loginbtn).performClick();
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());

        pwd.setText("abc124");
        login.findViewById(R.id.activity_login_loginbtn).performClick();
        // The wrong password is refused by the server, so this waits for the toast, and the screen
        // must stay open.
        assertTrue(toastIs("用户名或密码错误！"));
        assertFalse(login.isFinishing());

        pwd.setText("abc123");
        login.findViewById(R.id.activity_login_loginbtn).performClick();
        assertTrue(idleUntil(login::isFinishing, AppHost.WAIT));
        // The success toast is read once the screen has finished.
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
        AppHost.next(login, TabMainUI.class);
    }

    @Test
    public void savedPasswordLogsInAgainUntilLogout() {
        AppHost.startApp();
        String mobile = AppHost.newMobile();
        AppHost.registerUser(mobile, "abc123");
        AppHost.logIn(mobile, "abc123");

        // 再次打开登录界面：用保存的密码自动登录
        LoginUI again = openLogin();
        assertTrue(idleUntil(again::isFinishing, AppHost.WAIT));
        TabMainUI tabs = AppHost.next(again, TabMainUI.class);
        // The session holds PasswordEncoder's encoding, not the plain text.
        assertEquals("保存的应是编码后的密码", PasswordEncoder.encode("abc123"), UserSession.getInstance().getPassword());

        openMore(tabs).getView().findViewById(R.id.fragment_more_logoutbtn).performClick();
        // Logging out finishes the tab screen at once and starts LoginUI.
        assertTrue(tabs.isFinishing());
        LoginUI after = AppHost.next(tabs, LoginUI.class);
        // A second of idle time gives any auto login the chance to run. The screen must stay open
        // with the mobile kept and the password field empty.
        AppHost.idle(1000);
        assertFalse("退出后又自动登录了", after.isFinishing());
        assertEquals(mobile, ((EditText) after.findViewById(R.id.account_loginui_accountinputet)).getText().toString());
        assertEquals("", ((EditText) after.findViewById(R.id.account_loginui_pwdinputet)).getText().toString());
    }
}
