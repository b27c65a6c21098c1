package com.elremex.colorfulhealth.account;

import static com.elremex.colorfulhealth.AppHost.idleUntil;
import static com.elremex.colorfulhealth.account.RegisterTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.elremex.colorfulhealth.AppHost;
import com.elremex.colorfulhealth.R;
import com.elremex.colorfulhealth.fragment.MoreFragment;
import com.elremex.colorfulhealth.ui.TabMainUI;
import com.elremex.colorfulhealth.ui.login.UpdateRegInfoUI;
import com.elremex.stubserver.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * S5 在“更多”中修改个人资料（UpdateRegInfoUI → MasterManager.updateMaster），页头随消息 10001 刷新
 */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {

    @Test
    public void editedNameShowsInMoreHeaderAndTakenPhoneIsRefused() {
        StubServer server = AppHost.startServer();
        AppHost.startApp();
        String mobile = AppHost.newMobile();
        String taken = AppHost.newMobile();
        AppHost.registerUser(mobile, "abc123");
        AppHost.registerUser(taken, "abc123");
        TabMainUI tabs = AppHost.logIn(mobile, "abc123");
        MoreFragment more = LoginTest.openMore(tabs);
        TextView header = (TextView) more.getView().findViewById(R.id.fragment_more_name);
        // The stub server's default name is 测试 followed by the mobile from index 7 on. For
        // 13900001234 that gives 测试1234.
        String serverName = "测试" + mobile.substring(7);
        // The header is filled in after the profile arrives, so poll for it rather than assert at
        // once.
        assertTrue(idleUntil(() -> serverName.equals(header.getText().toString()), AppHost.WAIT));

        more.getView().findViewById(R.id.fragment_more_reg_info_modify_layout).performClick();
        UpdateRegInfoUI edit = AppHost.next(tabs, UpdateRegInfoUI.class);
        EditText name = (EditText) edit.findViewById(R.id.update_info_name_et);
        assertEquals(serverName, name.getText().toString());
        assertEquals(mobile, ((EditText) edit.findViewById(R.id.update_info_phone_et)).getText().toString());

        // An empty name must be refused with a toast, and the header keeps the old name.
        name.setText("");
        edit.findViewById(R.id.update_info_sure_bt).performClick();
        assertEquals("输入信息不能为空", ShadowToast.getTextOfLatestToast());
        name.setText("王五");
        edit.findViewById(R.id.update_info_sure_bt).performClick();
        assertTrue(LoginTest.toastIs("信息已修改！"));
        // The header only changes when the update message reaches the More screen, so poll instead
        // of reading it straight after the toast.
        assertTrue(idleUntil(() -> "王五".equals(header.getText().toString()), AppHost.WAIT));

        // 换成已注册的手机号：先取验证码
        type(edit, R.id.update_info_phone_et, taken);
        Button codeButton = (Button) edit.findViewById(R.id.update_info_again_verification_bt);
        codeButton.performClick();
        // A disabled button is the sign that the code request went out and the countdown began.
        assertTrue(idleUntil(() -> !codeButton.isEnabled(), AppHost.WAIT));
        RegisterTest.countdownStops(codeButton);
        assertEquals(View.VISIBLE, edit.findViewById(R.id.update_info_auth_code_layout).getVisibility());
        String code = server.lastSmsCode(taken);
        // Choose a code that is sure to differ from the one sent: 111111 if the real code is
        // 000000, otherwise 000000.
        type(edit, R.id.update_info_auth_code_et, code.equals("000000") ? "111111" : "000000");
        edit.findViewById(R.id.update_info_sure_bt).performClick();
        assertTrue(LoginTest.toastIs("验证码错误！"));
        // 取码后又改了号码：验证码对不上新号码，不保存
        type(edit, R.id.update_info_phone_et, AppHost.newMobile());
        type(edit, R.id.update_info_auth_code_et, code);
        // The earlier click left the same toast text, so clear the recorded toasts. A match now
        // can only come from this click.
        ShadowToast.reset();
        edit.findViewById(R.id.update_info_sure_bt).performClick();
        assertTrue(LoginTest.toastIs("验证码错误！"));
        type(edit, R.id.update_info_phone_et, taken);
        type(edit, R.id.update_info_auth_code_et, code);
        edit.findViewById(R.id.update_info_sure_bt).performClick();
        // The number and code now match, but the number already belongs to another account, so the
        // server refuses it.
        assertTrue(LoginTest.toastIs("手机号码已经被注册！"));
    }
}
