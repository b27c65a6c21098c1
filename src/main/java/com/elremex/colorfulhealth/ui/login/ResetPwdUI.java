/*
 * Resets a forgotten password using the registration layout. launch passes the phone in, the code
 * button sends an SMS code to it and starts a 30 second resend countdown, and the confirm button
 * checks the password pair and the code before asking the SMS service to verify. resetPassword
 * sends the encoded new password with the phone as a signed request, and ResetPwdSuccessListener
 * or ResetPwdErrorListener receives the reply.
 */
package com.elremex.colorfulhealth.ui.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.android.volley.Response;
import com.elremex.chwp.config.AppContext;
import com.elremex.chwp.sms.SmsApi;
import com.elremex.chwp.net.ApiResponse;
import com.elremex.chwp.net.ChRequest;
import com.elremex.chwp.net.RequestManager;
import com.elremex.colorfulhealth.R;
import com.elremex.colorfulhealth.app.BaseActivity;
import com.elremex.colorfulhealth.manager.ApiUrlBuilder;
import com.elremex.colorfulhealth.util.common.PasswordEncoder;
import com.elremex.colorfulhealth.util.common.PhoneUtil;
import com.elremex.colorfulhealth.util.inject.ViewInject;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;

/**
 *
 * 忘记密码界面，通过验证码验证后重置密码
 */

public class ResetPwdUI extends BaseActivity implements View.OnClickListener {

	@ViewInject(id = R.id.activity_register_nextstepbtn)
	private Button nextStepButton;// 确认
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
	 * phone starts from the launch extra and is the number the code button sends to; confirmPwd
	 * holds the confirmed password after the checks pass.
	 */
	String phone, confirmPwd;
	Timer countdownTimer;
	int countdown;
	/**
	 * When true, an empty code passes the confirm check.
	 */
	private boolean authCodeOptional;
	Runnable countdownUpdater = new ResetPwdCountdownUpdater(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_register);
		bindListeners();
		getHeaderBar().setTitleText("忘记密码");
		// Reads the same extra key that launch writes.
		phone = getIntent().getStringExtra("phone_unmber");
		phoneInput.setText(phone);
		//设置下一步标题
		nextStepButton.setText(" 确  认  ");
	}
	

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (countdownTimer != null) {
			countdownTimer.cancel();
			countdownTimer = null;
		}
	}
	
	public static void launch(Activity context,String phoneNumber){	
		Intent intent = new Intent(context, ResetPwdUI.class);
		intent.putExtra("phone_unmber", phoneNumber);
		// The caller gets this screen's result under request code 105.
		context.startActivityForResult(intent, 105);
	}

	void resetPassword(String password) {
		Map<String, String> params = new HashMap<String, String>();
		// The password is encoded before it goes into the signed parameters; user_id is sent empty
		// as it stands.
		params.put("pwd", PasswordEncoder.encode(password));
		params.put("mobile", phone);
		params.put("user_id", "");
		String requestUrl = ApiUrlBuilder.buildSignedUrl(
				AppContext.getApiUrl(), 1028, "nodifypwd", params);
		showToast2(R.string.common_waitting);
		// The request is added with this activity as its second argument.
		RequestManager.addRequest(
				new ChRequest(requestUrl, null,
						createResponseListener(), new ResetPwdErrorListener(this)),
				this);
	}

	private void bindListeners() {
		nextStepButton.setOnClickListener(this);
		authCodeButton.setOnClickListener(this);
		// The watcher listens to edits of the phone box, while the code button uses the phone
		// field instead of reading the box.
		phoneInput.addTextChangedListener(new ResetPwdTextWatcher(this));
	}

	private Response.Listener<ApiResponse> createResponseListener() {
		return new ResetPwdSuccessListener(this);
	}

	protected void startCountdown() {
		// 启动倒计时
		if (countdownTimer != null) {
			// Cancels any earlier timer so that a resend does not leave two tasks on the same
			// counter.
			countdownTimer.cancel();
			countdownTimer = null;
		}
		countdown = 30;
		authCodeButton.setEnabled(false);
		authCodeButton.setText("重新发送" + "(" + countdown + ")");

		countdownTimer = new Timer();
		// The first tick comes after one second and then every second after that; the label starts
		// at (30).
		countdownTimer.schedule(new ResetPwdCountdownTask(this), 1000, 1000);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.activity_register_getauthcodebtn:// 获取验证码
			// Uses the phone field rather than the input text, so the launch extra applies until
			// something else updates the field.
			if (TextUtils.isEmpty(phone)) {
				showToast(R.string.hint_login_input_phonenum);
				return;
			}
			// An invalid number stops here, and this method shows no toast of its own; the second
			// argument is passed to PhoneUtil as given.
			if (!PhoneUtil.isValidPhone(phone, true)) {
				return;
			}

			showLoading("获取验证码...");
			SmsApi.requestSmsCode(phone, new ResetPwdSendCodeCallback(this));
			break;
		case R.id.activity_register_nextstepbtn: {// 下一步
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
			String authCode = authCodeInput.getText().toString();
			// An empty code passes only when authCodeOptional is true.
			if (TextUtils.isEmpty(authCode) && !authCodeOptional) {
				showToast("请输入正确验证码!");
				return;
			}

			showLoading("验证中...");
			SmsApi.checkSmsCode(phone, authCode, new ResetPwdVerifyCallback(this));
		}

		default:
			break;
		}
	}

}
