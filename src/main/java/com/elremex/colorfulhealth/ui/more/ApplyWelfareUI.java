/*
 * Form for applying for welfare: name, address and phone are required. The address field opens the
 * delivery address chooser, and a chosen address fills all three fields through onActivityResult.
 * Submitting sends a signed request with those values plus an empty consume_rec and action type 1,
 * and ApplyWelfareCallback handles the reply.
 */
package com.elremex.colorfulhealth.ui.more;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.android.volley.Response;
import com.elremex.chwp.config.AppContext;
import com.elremex.chwp.net.ApiResponse;
import com.elremex.chwp.net.ChRequest;
import com.elremex.colorfulhealth.R;
import com.elremex.colorfulhealth.app.BaseActivity;
import com.elremex.colorfulhealth.customview.CHActionBar;
import com.elremex.colorfulhealth.entity.ShoppingAddressInfo;
import com.elremex.colorfulhealth.manager.ApiUrlBuilder;
import com.elremex.colorfulhealth.base.LibraryAdapter;
import com.elremex.colorfulhealth.util.inject.ViewInject;

import java.util.HashMap;
import java.util.Map;

public class ApplyWelfareUI extends BaseActivity implements View.OnClickListener
{
	@ViewInject(value = R.id.apply_welfare_name_et)
	private EditText nameEt;
	@ViewInject(value = R.id.apply_welfare_add_et)
	private TextView addressTv;
	@ViewInject(value = R.id.apply_welfare_phone_et)
	private EditText phoneEt;
	@ViewInject(value = R.id.apply_welfare_submit_bt)
	private Button submitBtn;
	private CHActionBar actionBar;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_apply_welfare_ui);
		dismissDialog();
		bindViews();
	}

	private void dismissDialog() {}

	private void bindViews()
	{
		actionBar = getHeaderBar();
		addressTv.setOnClickListener(this);
		submitBtn.setOnClickListener(this);
	}

	private Response.Listener<ApiResponse> createSubmitCallback()
	{
		return new ApplyWelfareCallback(this);
	}

	/**
	 * Fields are checked in the order name, address, phone, and the first empty one shows the
	 * incomplete-input toast and stops the submit; emptiness is tested on the raw text, so
	 * whitespace-only input counts as filled, though the address is trimmed before sending.
	 */
	void submitApply()
	{
		Map<String, Object> paramMaps = new HashMap<String, Object>();
		if (TextUtils.isEmpty(nameEt.getText()))
		{
			showToast(R.string.common_input_incomplete);
			return;
		}
		paramMaps.put("name", nameEt.getText().toString());
		if (TextUtils.isEmpty(addressTv.getText()))
		{
			showToast(R.string.common_input_incomplete);
			return;
		}
		paramMaps.put("addr", addressTv.getText().toString().trim());
		if (TextUtils.isEmpty(phoneEt.getText()))
		{
			showToast(R.string.common_input_incomplete);
			return;
		}
		paramMaps.put("tel", phoneEt.getText().toString());
		paramMaps.put("consume_rec", "");
		paramMaps.put("action_type", 1);
		String url = ApiUrlBuilder.buildSignedUrl(AppContext.getApiUrl(), 1020,
				"", paramMaps);
		LibraryAdapter.log(" submitWelfare ", url);
		addRequest(new ChRequest(url, null, createSubmitCallback(), createErrorListener()));
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		// 103 is the request code ChoiceMyDeliveryAddressUI.launch uses; area and street address
		// are joined with no separator, so area "X" and address "Y" show as "XY". A cancelled or
		// empty result leaves the fields unchanged.
		if(requestCode == 103) {
			if(resultCode == Activity.RESULT_OK && data != null) {
				ShoppingAddressInfo addressInfo = (ShoppingAddressInfo)data.getSerializableExtra("shopping_address");
				if(addressInfo != null) {
					addressTv.setText(addressInfo.getArea() + addressInfo.getAddress());
					nameEt.setText(addressInfo.getUserName());
					phoneEt.setText(addressInfo.getPhoneNumner());
				}
			}
		} else
			super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
		case R.id.apply_welfare_add_et:
			// Opens the chooser with choice_mode set to true, and its result comes back to
			// onActivityResult under code 103.
			ChoiceMyDeliveryAddressUI.launch(currentActivity, true);
			break;
		case R.id.apply_welfare_submit_bt:
			submitApply();
			break;
		}
	}

}
