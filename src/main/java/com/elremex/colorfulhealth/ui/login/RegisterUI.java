/*
 * Runs sign-up. The code button sends an SMS code to the typed phone, and once the send succeeds
 * it is disabled for a 30 second countdown. The next-step button checks for a password, a matching
 * confirmation and a non-empty code, then asks the SMS service to verify the code;
 * RegisterVerifyCallback continues with phone and confirmPwd.
 */
package com.elremex.colorfulhealth.ui.login;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.elremex.chwp.sms.SmsApi;
import com.elremex.colorfulhealth.R;
import com.elremex.colorfulhealth.app.BaseActivity;
import com.elremex.colorfulhealth.util.inject.ViewInject;

import java.util.Timer;

/**
 *
 * 注册界面，通过验证码验证用户的真实电话
 */

public class RegisterUI extends BaseActivity implements View.OnClickListener {

    @ViewInject(id = R.id.activity_register_nextstepbtn)
    private Button nextStepButton;// 注册
    @ViewInject(id = R.id.activity_register_phonenuminputet)
    private EditText phoneInput;// 手机号
    @ViewInject(id = R.id.activity_register_pwdinputet)
    private EditText pwdInput;// 密码
    @ViewInject(id = R.id.activity_register_makesurepwdinputet)
    private EditText confirmPwdInput;// 确认密码
    @ViewInject(id = R.id.activity_register_authcodeinputet)
    private EditText authCodeInput;// 验证输入
    @ViewInject(id = R.id.activity_register_getauthcodebtn)
    Button authCodeButton;// 获取验证码

    /**
     * onClick sets these, and RegisterVerifyCallback reads them later when the verification reply
     * arrives.
     */
    String phone, confirmPwd;
    /**
     * Timer and remaining seconds for the code button; startCountdown resets both.
     */
    Timer countdownTimer;
    int countdown;
    Runnable countdownUpdater = new RegisterCountdownUpdater(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        bindListeners();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the repeating task so it no longer ticks after the activity is gone.
        if (countdownTimer != null) {
            countdownTimer.cancel();
            countdownTimer = null;
        }
    }

    private void bindListeners() {
        nextStepButton.setOnClickListener(this);
        authCodeButton.setOnClickListener(this);
    }

    protected void startCountdown() {
        // 启动倒计时
        if (countdownTimer != null) {
            countdownTimer.cancel();
            countdownTimer = null;
        }
        countdown = 30;
        authCodeButton.setEnabled(false);
        authCodeButton.setText("重新发送" + "(" + countdown + ")");

        countdownTimer = new Timer();
        // The first tick comes after one second and then every second after that; the label starts
        // at (30).
        countdownTimer.schedule(new RegisterCountdownTask(this), 1000, 1000);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.activity_register_getauthcodebtn:// 获取验证码
                // The phone is read at click time, and the next-step button reads it again in case
                // it was edited after the code was sent.
                phone = phoneInput.getText().toString().trim();
                if (TextUtils.isEmpty(phone)) {
                    showToast(R.string.hint_login_input_phonenum);
                    return;
                }
                showLoading("获取验证码...");

                SmsApi.requestSmsCode(phone, new SendAuthCodeCallback(this));
                break;
            case R.id.activity_register_nextstepbtn: {// 下一步
                phone = phoneInput.getText().toString().trim();
                String pwd = pwdInput.getText().toString().trim();
                confirmPwd = confirmPwdInput.getText().toString().trim();
                if (TextUtils.isEmpty(pwd)) {
                    showToast(R.string.hint_login_input_pwd);
                    return;
                }

                if (!pwd.equals(confirmPwd)) {
                    showToast(R.string.hint_login_difference_pwd);
                    return;
                }
                // The code is not trimmed, so a code made only of spaces passes the empty check.
                String authCode = authCodeInput.getText().toString();
                if (TextUtils.isEmpty(authCode)) {
                    showToast("请输入验证码？");
                    return;
                }

                showLoading("验证中...");
                SmsApi.checkSmsCode(phone, authCode, new RegisterVerifyCallback(this));
            }

            default:
                break;
        }
    }

}
