/*
 * Form activity for entering or editing a mother's name, birthday, expected delivery date and home
 * district, then sending them as a signed API request. onCreate prefills the fields and the date
 * arrays from a PreganatInfo passed as KEY_DATA. onClick routes taps to the area selector, the two
 * date pickers or submit. A result with request code 101 sets the zone. submitInfo validates the
 * fields in order, copies them into info and sends the request, whose reply goes to
 * SubmitResponseCallback.
 */
package com.elremex.colorfulhealth.ui.pregnant;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.android.volley.Response;
import com.elremex.chwp.config.AppContext;
import com.elremex.chwp.net.ApiResponse;
import com.elremex.chwp.net.ChRequest;
import com.elremex.chwp.util.DateUtils;
import com.elremex.colorfulhealth.R;
import com.elremex.colorfulhealth.app.BaseActivity;
import com.elremex.colorfulhealth.customview.CHActionBar;
import com.elremex.colorfulhealth.dialog.DialogUtils;
import com.elremex.colorfulhealth.entity.PreganatInfo;
import com.elremex.colorfulhealth.entity.ZoneInfo;
import com.elremex.colorfulhealth.manager.ApiUrlBuilder;
import com.elremex.colorfulhealth.manager.ZoneManager;
import com.elremex.colorfulhealth.ui.AreaSelectorUI;
import com.elremex.colorfulhealth.util.inject.ViewInject;
import com.elremex.colorfulhealth.base.LibraryAdapter;

import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class EditGravidaInfomationUI extends BaseActivity implements
		OnClickListener {

	private CHActionBar actionBar;
	@ViewInject(id = R.id.pregnant_name)
	private EditText nameEdit;
	@ViewInject(id = R.id.pregnant_hometown)
	private TextView hometownView;
	@ViewInject(id = R.id.pregnant_birthday)
	TextView birthdayView;
	@ViewInject(id = R.id.expected_date)
	TextView expectedDateView;

	@ViewInject(id = R.id.measure_sure_inputdata)
	private Button submitButton;

	private ZoneInfo zone;

	private Calendar calendar = null;

	/**
	 * Year, 1-based month and day that the birthday picker opens on; filled from the loaded info
	 * or defaulted on the first tap.
	 */
	int[] birthdayDate;
	/**
	 * Birthday chosen in the picker; while it is null, submit keeps and sends the birthday info
	 * already holds.
	 */
	Date birthday;

	int[] expectedDate;
	/**
	 * Expected date chosen in the picker; while it is null, submit keeps and sends info's existing
	 * expected date.
	 */
	Date expectedDateValue;

	PreganatInfo info;

	private Response.Listener<ApiResponse> createResponseListener() {
		return new SubmitResponseCallback(this);
	}

	void submitInfo() {
		Map<String, Object> params = new HashMap<String, Object>();

		// The info passed in for editing is reused, so fields the user leaves untouched keep their
		// loaded values.
		if (info == null) {
			info = new PreganatInfo();
		}
		String name = nameEdit.getText().toString();

		// Validation runs as name, expected date, birthday, then zone. The first failure shows a
		// message and returns before any request is built.
		if (TextUtils.isEmpty(name)) {
			showToast(R.string.hint_vaccine_input_name);
			return;
		}

		info.setName(name);
		params.put("mom_name", name);

		CharSequence str = expectedDateView.getText();
		if (!checkInput(str, "请选择预产期")) {
			return;
		}

		if (expectedDateValue != null) {
			info.setExpectedDate(DateFormat.format("yyy-MM-dd",
					expectedDateValue).toString());
		}

		// When no new date was picked, this sends whatever expected date info already carried.
		params.put("labour_date", info.getExpectedDate());

		str = birthdayView.getText();
		if (!checkInput(str, getString(R.string.hint_vaccine_input_birthday))) {
			return;
		}

		if (birthday != null) {
			info.setBrithday(DateFormat.format("yyy-MM-dd", birthday)
					.toString());
		}

		params.put("birthday", info.getBrithday());

		if (zone == null) {
			showToast(R.string.completeinfo_choicezone);
			return;
		}

		// The district id goes both into info and into the request.
		info.setArea(zone.getDistrictId());
		params.put("district_id", zone.getDistrictId());
		// action_type 1 and delay_remind_time 100 are sent as fixed values with every submit.
		params.put("action_type", 1);
		params.put("delay_remind_time", 100);

		// The URL is signed over the API base, code 1005, the action name and all collected
		// params. A submitting toast shows before addRequest queues it.
		String url = ApiUrlBuilder.buildSignedUrl(AppContext.getApiUrl(), 1005,
				"submitPreganatInfo", params);
		LibraryAdapter.debugWithTag(" submitPreganatInfo ", url);
		showToast2(R.string.common_submiting);

		addRequest(new ChRequest(url, null, createResponseListener(),
				createErrorListener()));

	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only an OK result with data and a non-null zone_info replaces the current zone. A
		// cancelled result leaves it as is, and other request codes go to the superclass.
		if (requestCode == 101) {
			if (resultCode == Activity.RESULT_OK && data != null) {
				ZoneInfo zone = (ZoneInfo) data.getSerializableExtra(
						"zone_info");
				if (zone != null) {
					this.zone = zone;
					hometownView.setText(zone.toString());
				}
			}
		} else {
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.pregnant_hometown:
			AreaSelectorUI.startAreaSelector(this);
			break;
		case R.id.pregnant_birthday:
			if (birthdayDate == null) {
				// 01 is an octal literal equal to 1, so the default start is 2015, month 1, day 1.
				birthdayDate = new int[] { 2015, 01, 01 };
			}
			DialogUtils.showDatePicker(this, "", birthdayDate, false,
					new BirthdayCallback(this));
			break;
		case R.id.expected_date:
			if (expectedDate == null) {
				expectedDate = new int[] { 2015, 01, 01 };
			}
			// Same flow as the birthday picker, but with true as the fourth argument and
			// ExpectedDateCallback receiving the pick.
			DialogUtils.showDatePicker(this, "", expectedDate, true,
					new ExpectedDateCallback(this));
			break;
		case R.id.measure_sure_inputdata:
			submitInfo();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_pregnant_edit);

		actionBar = getHeaderBar();

		expectedDateView.setOnClickListener(this);
		hometownView.setOnClickListener(this);
		submitButton.setOnClickListener(this);
		birthdayView.setOnClickListener(this);

		info = (PreganatInfo) getIntent().getSerializableExtra(
				"KEY_DATA");

		// Prefill only happens when KEY_DATA held an info; a fresh form keeps empty fields and
		// null date arrays.
		if (info != null) {

			nameEdit.setText(info.getName());
			birthdayView.setText(info.getBrithday());
			Calendar c = Calendar.getInstance();

			Date d = DateUtils.parseDate(info.getBrithday());
			c.setTime(d);
			// Calendar.MONTH is zero-based, so one is added to match the picker arrays: a parsed
			// March date gives 2 and is stored as 3.
			birthdayDate = new int[] { c.get(Calendar.YEAR),
					c.get(Calendar.MONTH) + 1, c.get(Calendar.DAY_OF_MONTH) };

			d = DateUtils.parseDate(info.getExpectedDate());
			c.setTime(d);
			expectedDate = new int[] { c.get(Calendar.YEAR),
					c.get(Calendar.MONTH) + 1, c.get(Calendar.DAY_OF_MONTH) };

			expectedDateView.setText(info.getExpectedDate());

			// The zone is restored from the stored district id, so resubmitting without picking an
			// area still passes the zone check.
			zone = ZoneManager.getInstance().getZone(
					info.getArea());
			hometownView.setText(zone.toString());

		}

	}
}
