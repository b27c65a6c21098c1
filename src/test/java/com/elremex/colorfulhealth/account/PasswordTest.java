/*
 * Covers password reset and password change against the stub server. The reset path starts from
 * LoginUI with a mobile typed in and checks that the mobile is carried over to ResetPwdUI. It runs
 * the code button's countdown to its end, rejects a mismatched confirmation and a wrong SMS code,
 * then accepts the code the stub issued. The reset screen's result is replayed into LoginUI, which
 * must fill in the new password and log in with it. The change path from the More tab checks a
 * wrong old password, a bad format and a mismatch in that order, then saves the new password in
 * the session and on the server.
 */
package com.elremex.colorfulhealth.account;

import static com.elremex.colorfulhealth.AppHost.idleUntil;
import static com.elremex.colorfulhealth.account.RegisterTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.Button;
import android.widget.EditText;

import com.elremex.colorfulhealth.AppHost;
import com.elremex.colorfulhealth.R;
import com.elremex.colorfulhealth.c.UserSession;
import com.elremex.colorfulhealth.ui.TabMainUI;
import com.elremex.colorfulhealth.ui.login.LoginUI;
import com.elremex.colorfulhealth.ui.login.ModifyPwdUI;
import com.elremex.colorfulhealth.ui.login.ResetPwdUI;
import com.elremex.colorfulhealth.util.common.PasswordEncoder;
import com.elremex.stubserver.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * S4 忘记密码（ResetPwdUI，op 1028）与在“更多”中修改密码（ModifyPwdUI，op 1018）
 */
@RunWith(RobolectricTestRunner.class)
public class PasswordTest {

    @Test
    public void forgottenPasswordIsResetAndFillsLogin() {
        StubServer server = AppHost.startServer();
        AppHost.startApp();
        String mobile = AppHost.newMobile();
        AppHost.registerUser(mobile, "abc123");

        LoginUI login = LoginTest.openLogin();
        type(login, R.id.account_loginui_accountinputet, mobile);
        login.findViewById(R.id.activity_login_forget).performClick();
        // Peeked so it stays queued; it is the request replayed into LoginUI once the reset
        // finishes.
        Intent request = shadowOf(login).peekNextStartedActivityForResult().intent;
        ResetPwdUI reset = AppHost.next(login, ResetPwdUI.class);
        assertEquals(mobile, ((EditText) reset.findViewById(R.id.activity_register_phonenuminputet)).getText().toString());

        Button codeButton = (Button) reset.findViewById(R.id.activity_register_getauthcodebtn);
        codeButton.performClick();
        // The button is disabled while the code is requested. countdownStops then waits for it to
        // come back and checks that no tick follows.
        assertTrue(idleUntil(() -> !codeButton.isEnabled(), AppHost.WAIT));
        RegisterTest.countdownStops(codeButton);
        type(reset, R.id.activity_register_pwdinputet, "newpw1");
        type(reset, R.id.activity_register_makesurepwdinputet, "newpw2");
        reset.findViewById(R.id.activity_register_nextstepbtn).performClick();
        assertEquals("两次输入的密码不一致", ShadowToast.getTextOfLatestToast());
        // The confirmation is fixed before any code is tried, so the next refusal can only come
        // from the code.
        type(reset, R.id.activity_register_makesurepwdinputet, "newpw1");
        // lastSmsCode returns the code the stub issued for this mobile. The wrong code is
        // whichever of "000000" and "111111" differs from it, so it can never equal the real one.
        String code = server.lastSmsCode(mobile);
        type(reset, R.id.activity_register_authcodeinputet, code.equals("000000") ? "111111" : "000000");
        reset.findViewById(R.id.activity_register_nextstepbtn).performClick();
        // The code is checked by the server, so this toast is awaited rather than read at once.
        assertTrue(LoginTest.toastIs("验证码错误！"));
        type(reset, R.id.activity_register_authcodeinputet, code);
        reset.findViewById(R.id.activity_register_nextstepbtn).performClick();
        assertTrue(idleUntil(reset::isFinishing, AppHost.WAIT));
        assertEquals("密码已重置", ShadowToast.getTextOfLatestToast());

        // 结果回到登录界面，用新密码登录
        shadowOf(login).receiveResult(request, shadowOf(reset).getResultCode(), shadowOf(reset).getResultIntent());
        // LoginUI takes the new plain password from that result.
        assertEquals("newpw1", ((EditText) login.findViewById(R.id.account_loginui_pwdinputet)).getText().toString());
        login.findViewById(R.id.activity_login_loginbtn).performClick();
        assertTrue(idleUntil(login::isFinishing, AppHost.WAIT));
        AppHost.next(login, TabMainUI.class);
    }

    @Test
    public void passwordIsChangedFromMore() {
        AppHost.startApp();
        String mobile = AppHost.newMobile();
        AppHost.registerUser(mobile, "abc123");
        TabMainUI tabs = AppHost.logIn(mobile, "abc123");
        LoginTest.openMore(tabs).getView().findViewById(R.id.fragment_more_modify_pwd_layout).performClick();
        ModifyPwdUI modify = AppHost.next(tabs, ModifyPwdUI.class);

        // Each attempt retypes only the fields it changes. With old password "abc124" the
        // old-password check fails first, even though the two new entries agree.
        type(modify, R.id.activity_register_pwdinputet1, "abc124");
        type(modify, R.id.activity_register_pwdinputet2, "newpw1");
        type(modify, R.id.activity_register_makesurepwdinputet, "newpw1");
        modify.findViewById(R.id.activity_register_nextstepbtn).performClick();
        assertEquals("原密码错误！", ShadowToast.getTextOfLatestToast());
        type(modify, R.id.activity_register_pwdinputet1, "abc123");
        // "new1" with a matching confirmation is refused by the format check.
        type(modify, R.id.activity_register_pwdinputet2, "new1");
        type(modify, R.id.activity_register_makesurepwdinputet, "new1");
        modify.findViewById(R.id.activity_register_nextstepbtn).performClick();
        assertEquals("密码格式不正确！", ShadowToast.getTextOfLatestToast());
        // Only the new password is retyped; the confirmation stays "new1", so the pair now
        // differs.
        type(modify, R.id.activity_register_pwdinputet2, "newpw1");
        modify.findViewById(R.id.activity_register_nextstepbtn).performClick();
        assertEquals("两次密码不同", ShadowToast.getTextOfLatestToast());
        // All three refusals are local toasts and leave the screen open.
        assertFalse(modify.isFinishing());

        type(modify, R.id.activity_register_makesurepwdinputet, "newpw1");
        modify.findViewById(R.id.activity_register_nextstepbtn).performClick();
        assertTrue(idleUntil(modify::isFinishing, AppHost.WAIT));
        assertEquals("密码已修改", ShadowToast.getTextOfLatestToast());
        // The session now holds the encoded new password.
        assertEquals(PasswordEncoder.encode("newpw1"), UserSession.getInstance().getPassword());
        // 服务器也换了密码
        AppHost.logIn(mobile, "newpw1");
    }
}
