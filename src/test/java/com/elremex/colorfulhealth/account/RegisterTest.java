/*
 * Covers registration against the stub server, starting from the guide. RegisterUI requests an SMS
 * code and counts down on the code button. Once the mobile, matching passwords and the issued code
 * are accepted, it opens CompleteInfoUI with the mobile carried over. CompleteInfoUI takes a name,
 * a gender from a list dialog and an area returned as a picker result. On success it opens LoginUI
 * filled with the new account; a second submit for the same mobile is refused and the screen stays
 * open. A separate test walks each field check in order, and the static helpers are shared with
 * the other account tests.
 */
package com.elremex.colorfulhealth.account;

import static com.elremex.colorfulhealth.AppHost.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.elremex.colorfulhealth.AppHost;
import com.elremex.colorfulhealth.R;
import com.elremex.colorfulhealth.manager.ZoneManager;
import com.elremex.colorfulhealth.ui.login.CompleteInfoUI;
import com.elremex.colorfulhealth.ui.login.GuideUI;
import com.elremex.colorfulhealth.ui.login.LoginUI;
import com.elremex.colorfulhealth.ui.login.RegisterUI;
import com.elremex.colorfulhealth.ui.pregnant.AreaSelector2UI;
import com.elremex.colorfulhealth.util.SimpleTextWatcher;
import com.elremex.stubserver.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/**
 * S2 注册：RegisterUI（短信验证码）→ CompleteInfoUI → op 1001 → LoginUI
 */
@RunWith(RobolectricTestRunner.class)
public class RegisterTest {

    /**
     * Replaces the whole content of the field; the id must name an EditText in that activity or
     * the cast fails.
     */
    static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /** 倒计时走完（30 秒）按钮恢复可用；计时随之停下，不再改写按钮 */
    static void countdownStops(Button button) {
        // The caller has already seen the button disabled. The test idles 25 seconds, then polls
        // up to AppHost.WAIT for the button to come back.
        AppHost.idle(25000);
        assertTrue(idleUntil(button::isEnabled, AppHost.WAIT));
        List<String> later = new ArrayList<>();
        // From here on, any change to the button's text is recorded.
        button.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                later.add(s.toString());
            }
        });
        // 2.5 more idle seconds with an empty record show that no timer tick rewrote the label
        // after the countdown ended.
        AppHost.idle(2500);
        assertEquals(new ArrayList<String>(), later);
    }

    static CompleteInfoUI openCompleteInfo(String mobile) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CompleteInfoUI.class);
        // Opens CompleteInfoUI directly with the mobile and password extras, skipping RegisterUI
        // and its SMS step. The key names must match what CompleteInfoUI reads.
        intent.putExtra("phone_unmber", mobile);
        intent.putExtra("password", "abc123");
        return AppHost.open(CompleteInfoUI.class, intent);
    }

    /** 填写姓名、性别（列表对话框）、地区（地区选择界面返回的结果）并提交 */
    static void completeAndSubmit(CompleteInfoUI info) {
        type(info, R.id.activity_register_nameinputet, "张三");
        info.findViewById(R.id.activity_register_genderinputet).performClick();
        // Item 1 of the gender list must show as "女"; registerChecksItsFields picks item 0
        // instead.
        shadowOf((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        assertEquals("女", ((TextView) info.findViewById(R.id.activity_register_genderinputet)).getText().toString());
        info.findViewById(R.id.activity_register_input_area).performClick();
        // The area click must start AreaSelector2UI for a result.
        Intent picker = shadowOf(info).getNextStartedActivityForResult().intent;
        assertEquals(AreaSelector2UI.class.getName(), picker.getComponent().getClassName());
        // Instead of driving the picker, the test answers the request with a ZoneInfo that
        // ZoneManager finds among the imported areas.
        shadowOf(info).receiveResult(picker, Activity.RESULT_OK, new Intent()
                .putExtra("zone_info", ZoneManager.getInstance().findZone("北京市", "北京市", "东城区")));
        info.findViewById(R.id.activity_register_submitbtn).performClick();
    }

    @Test
    public void registerFromGuideFillsTheLoginScreen() {
        StubServer server = AppHost.startServer();
        GuideUI guide = AppHost.next(AppHost.startApp(), GuideUI.class);
        guide.findViewById(R.id.guide_registerbtn).performClick();
        RegisterUI reg = AppHost.next(guide, RegisterUI.class);

        String mobile = AppHost.newMobile();
        type(reg, R.id.activity_register_phonenuminputet, mobile);
        Button codeButton = (Button) reg.findViewById(R.id.activity_register_getauthcodebtn);
        codeButton.performClick();
        // The button turns disabled only after the click, so this waits for that before reading
        // the label.
        assertTrue(idleUntil(() -> !codeButton.isEnabled(), AppHost.WAIT));
        // The label must reach its first countdown value before the countdown is run out.
        assertTrue(idleUntil(() -> "重新发送(29)".equals(codeButton.getText().toString()), AppHost.WAIT));
        countdownStops(codeButton);
        type(reg, R.id.activity_register_pwdinputet, "abc123");
        type(reg, R.id.activity_register_makesurepwdinputet, "abc123");
        // The code the stub recorded for this mobile is the only one it accepts.
        type(reg, R.id.activity_register_authcodeinputet, server.lastSmsCode(mobile));
        reg.findViewById(R.id.activity_register_nextstepbtn).performClick();
        assertTrue(idleUntil(reg::isFinishing, AppHost.WAIT));

        CompleteInfoUI info = AppHost.next(reg, CompleteInfoUI.class);
        assertEquals(mobile, ((EditText) info.findViewById(R.id.activity_register_phoneinputet)).getText().toString());
        completeAndSubmit(info);
        // The returned zone is shown as the three names joined by spaces.
        assertEquals("北京市 北京市 东城区",
                ((TextView) info.findViewById(R.id.activity_register_input_area)).getText().toString());
        assertTrue(idleUntil(info::isFinishing, AppHost.WAIT));
        assertEquals("注册成功", ShadowToast.getTextOfLatestToast());
        LoginUI login = AppHost.next(info, LoginUI.class);
        assertEquals(mobile, ((EditText) login.findViewById(R.id.account_loginui_accountinputet)).getText().toString());
        // LoginUI receives the mobile and the plain password typed at registration.
        assertEquals("abc123", ((EditText) login.findViewById(R.id.account_loginui_pwdinputet)).getText().toString());

        // 同一手机号再注册
        CompleteInfoUI again = openCompleteInfo(mobile);
        completeAndSubmit(again);
        assertTrue(LoginTest.toastIs("该用户已存在"));
        assertFalse(again.isFinishing());
    }

    @Test
    public void registerChecksItsFields() {
        AppHost.startApp();
        RegisterUI reg = AppHost.open(RegisterUI.class, new Intent(RuntimeEnvironment.getApplication(), RegisterUI.class));
        reg.findViewById(R.id.activity_register_getauthcodebtn).performClick();
        // With an empty mobile the code button is refused before any request is made.
        assertEquals("请输入手机号码", ShadowToast.getTextOfLatestToast());

        String mobile = AppHost.newMobile();
        type(reg, R.id.activity_register_phonenuminputet, mobile);
        // The checks run in this order: empty password, mismatched confirmation, empty code, wrong
        // code. Each press shows the first failing check; the first three are local and read at
        // once.
        reg.findViewById(R.id.activity_register_nextstepbtn).performClick();
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
        type(reg, R.id.activity_register_pwdinputet, "abc123");
        type(reg, R.id.activity_register_makesurepwdinputet, "abc124");
        reg.findViewById(R.id.activity_register_nextstepbtn).performClick();
        assertEquals("两次输入的密码不一致", ShadowToast.getTextOfLatestToast());
        type(reg, R.id.activity_register_makesurepwdinputet, "abc123");
        reg.findViewById(R.id.activity_register_nextstepbtn).performClick();
        assertEquals("请输入验证码？", ShadowToast.getTextOfLatestToast());
        // No code was requested for this mobile, so "000000" is refused. The reply comes from the
        // server and is awaited.
        type(reg, R.id.activity_register_authcodeinputet, "000000");
        reg.findViewById(R.id.activity_register_nextstepbtn).performClick();
        assertTrue(LoginTest.toastIs("验证码错误！"));
        assertFalse(reg.isFinishing());

        CompleteInfoUI info = openCompleteInfo(mobile);
        // CompleteInfoUI checks name, gender and area in that order, one toast per press.
        info.findViewById(R.id.activity_register_submitbtn).performClick();
        assertEquals("请输入姓名", ShadowToast.getTextOfLatestToast());
        type(info, R.id.activity_register_nameinputet, "张三");
        info.findViewById(R.id.activity_register_submitbtn).performClick();
        assertEquals("请选择性别", ShadowToast.getTextOfLatestToast());
        info.findViewById(R.id.activity_register_genderinputet).performClick();
        shadowOf((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        info.findViewById(R.id.activity_register_submitbtn).performClick();
        assertEquals("请选择所在地区", ShadowToast.getTextOfLatestToast());
    }
}
