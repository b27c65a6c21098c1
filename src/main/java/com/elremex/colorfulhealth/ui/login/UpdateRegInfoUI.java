/*
 * Edits the cached master's name, gender, phone and area. onCreate fills the form from
 * MasterManager, the gender and area pickers update the labels, and the finish button saves
 * through MasterManager.updateMaster. Requesting an SMS code reveals the code row, and while that
 * row is visible the finish button verifies the code for the typed phone instead of saving
 * directly.
 */
package com.elremex.colorfulhealth.ui.login;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.elremex.chwp.sms.SmsApi;
import com.elremex.colorfulhealth.R;
import com.elremex.colorfulhealth.customview.CHActionBar;
import com.elremex.colorfulhealth.entity.MasterInfo;
import com.elremex.colorfulhealth.entity.ZoneInfo;
import com.elremex.colorfulhealth.manager.AppManager;
import com.elremex.colorfulhealth.manager.MasterManager;
import com.elremex.colorfulhealth.ui.AreaSelectorUI;
import com.elremex.colorfulhealth.util.inject.ViewInject;

import java.util.Timer;

/** 完善主人信息界面 */

public class UpdateRegInfoUI extends BaseMasterInfoEditAct implements
		View.OnClickListener {

	private CHActionBar actionBar;

	@ViewInject(id = R.id.update_info_name_et)
	private EditText nameInput;
	@ViewInject(id = R.id.update_info_sex_et)
	private TextView sexText;
	@ViewInject(id = R.id.update_info_phone_et)
	private EditText phoneInput;
	@ViewInject(id = R.id.update_info_again_verification_bt)
	private Button verifyButton;
	@ViewInject(id = R.id.update_info_area_info_tv)
	private TextView areaText;
	@ViewInject(id = R.id.update_info_sure_bt)
	private Button sureButton;
	@ViewInject(id = R.id.update_info_sexlayout)
	private View sexLayout;

	@ViewInject(id = R.id.update_info_auth_code_layout)
	private View authCodeLayout;
	@ViewInject(id = R.id.update_info_auth_code_et)
	private EditText authCodeInput;
	/**
	 * Injected from the same view id as verifyButton.
	 */
	@ViewInject(id = R.id.update_info_again_verification_bt)
	Button resendButton;

	private String phone;

	Timer countdownTimer;
	int countdown;
	/**
	 * The form edits the cached master in place; when none is cached it stays null, and the form
	 * is not filled and updateMasterInfo sends nothing.
	 */
	MasterInfo masterInfo = null;
	Runnable countdownUpdater = new UpdateRegCountdownUpdater(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_update_reginfo_ui);
		bindListeners();
		loadMasterInfo();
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
	
	


	private void loadMasterInfo() {
		// The area, gender, phone and name come from the cached master; the area label is set only
		// if the district id is found in the local database.
		masterInfo = MasterManager.getInstance().getMaster();
		if (masterInfo != null) {
			ZoneInfo info = AppManager.getInstance().getDatabase()
					.getZoneInfoDao().getDistrictById(masterInfo.getAreaId());
			if (info != null) {
				areaText.setText(info.toString());
			}
			gender = masterInfo.getGender();
			// The stored gender is used directly as an index into genderItems, so it must lie
			// within that array.
			sexText.setText(genderItems[masterInfo.getGender()]);
			phoneInput.setText(masterInfo.getPhoneNumner());
			nameInput.setText(TextUtils.isEmpty(masterInfo.getUserName()) ? ""
					: masterInfo.getUserName());
		}
	}


	private void bindListeners() {
		actionBar = getHeaderBar();
		verifyButton.setOnClickListener(this);
		areaText.setOnClickListener(this);
		sureButton.setOnClickListener(this);
		sexLayout.setOnClickListener(this);	
		resendButton.setOnClickListener(this);
	}

	/**
	 * 提交主人资料到服务器
	 */
	final void submit() {
		// All four fields must be non-empty; text made only of spaces still passes this check.
		if (!"".equals(nameInput.getText().toString()) && !"".equals(sexText.getText().toString())
				&& !"".equals(phoneInput.getText().toString()) && !"".equals(areaText.getText().toString())) {

			showLoading("请稍等...");

			//更新master信息
			masterInfo.setAddress(areaText.getText().toString());
			masterInfo.setGender(gender);
			masterInfo.setUserName(nameInput.getText().toString());
			masterInfo.setPhoneNumner(phoneInput.getText().toString());
			// The area id is replaced only when zoneInfo is set; otherwise the stored id stays,
			// while the address always takes the label text.
			if (zoneInfo != null) {
				masterInfo.setAreaId(zoneInfo.getDistrictId());
			}

			updateMasterInfo();

		} else {
			Toast.makeText(getBaseActivity(), "输入信息不能为空", Toast.LENGTH_LONG)
					.show();
		}
	}

	private void updateMasterInfo() {
		if (masterInfo != null) {
			// The save outcome goes to UpdateRegSaveCallback.
			MasterManager.getInstance().updateMaster(masterInfo, new UpdateRegSaveCallback(this));
		} 
	}

	@Override
	void applyPicked(int which, String text) {
		sexText.setText(text);
	}

	@Override
	void onZoneSelected(ZoneInfo zoneInfo) {
		// Only the label changes here, and submit copies that label into the address.
		areaText.setText(zoneInfo.toString());
	}

	protected void startCountdown() {
		// Cancels any earlier timer so that a resend does not leave two tasks on the same counter.
		if (countdownTimer != null) {
			countdownTimer.cancel();
			countdownTimer = null;
		}
		countdown = 30;
		// Showing the code row also switches the finish button into verify-first mode.
		authCodeLayout.setVisibility(View.VISIBLE);
		resendButton.setEnabled(false);
		resendButton.setText("重新发送" + "(" + countdown + ")");

		countdownTimer = new Timer();
		// The first tick comes after one second and then every second after that; the label starts
		// at (30).
		countdownTimer.schedule(new UpdateRegCountdownTask(this), 1000, 1000);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.update_info_sexlayout:
			showGenderDialog();
			break;
		case R.id.update_info_again_verification_bt: {// 获取验证码

			// The phone is trimmed and kept in the field so the send goes to the number now in the
			// box.
			phone = phoneInput.getText().toString().trim();
			if (TextUtils.isEmpty(phone)) {
				showToast(R.string.hint_login_input_phonenum);
				return;
			}

			showLoading("获取验证码...");
			SmsApi.requestSmsCode(phone, new UpdateRegSendCodeCallback(this));
			break;
		}
		case R.id.update_info_area_info_tv:// 选择区域
			AreaSelectorUI.startAreaSelector(this);
			break;
		case R.id.update_info_sure_bt:// 完成
			// The code row becomes visible only in startCountdown, so after a code request the
			// phone must pass verification before anything is saved.
			if (authCodeLayout.getVisibility() == View.VISIBLE) {
				// When the code box is empty, checkInput gets the prompt text to show.
				if (checkInput(authCodeInput.getText(), "请输入验证码！")) {
					String authCode = authCodeInput.getText().toString();
					// The phone is read again so that the checked number is the one about to be
					// saved, even if it was edited after the code was sent.
					phone = phoneInput.getText().toString().trim();// 验证将要保存的号码
					SmsApi.checkSmsCode(phone, authCode, new UpdateRegVerifyCallback(this));
				}
			} else {
				submit();
			}
			break;
		default:
			break;
		}
	}
	
	
}
