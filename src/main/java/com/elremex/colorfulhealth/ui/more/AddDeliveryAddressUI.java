/*
 * Screen for adding a new delivery address or editing one passed in through the intent. A passed
 * address switches on edit mode and pre-fills the fields; the area field opens an area selector
 * whose result arrives in onActivityResult; the submit button validates the form, copies it into a
 * ShoppingAddressInfo and sends it as a signed request. SubmitAddressCallback handles the reply
 * and reads address and editMode directly, so both must be set before a request is sent.
 */
package com.elremex.colorfulhealth.ui.more;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.elremex.chwp.config.AppContext;
import com.elremex.chwp.net.ApiResponse;
import com.elremex.chwp.net.ChRequest;
import com.elremex.colorfulhealth.R;
import com.elremex.colorfulhealth.app.BaseActivity;
import com.elremex.colorfulhealth.customview.CHActionBar;
import com.elremex.colorfulhealth.entity.ShoppingAddressInfo;
import com.elremex.colorfulhealth.entity.ZoneInfo;
import com.elremex.colorfulhealth.manager.ApiUrlBuilder;
import com.elremex.colorfulhealth.manager.MasterManager;
import com.elremex.colorfulhealth.ui.AreaSelectorUI;
import com.elremex.colorfulhealth.base.LibraryAdapter;
import com.elremex.colorfulhealth.util.inject.ViewInject;

import java.util.HashMap;
import java.util.Map;

public class AddDeliveryAddressUI extends BaseActivity implements View.OnClickListener
{
	@ViewInject(value = R.id.delivery_address_name_et)
	private EditText nameEt;
	@ViewInject(value = R.id.delivery_address_phonenum_et)
	private EditText phoneEt;
	@ViewInject(value = R.id.delivery_address_code_et)
	private EditText codeEt;
	@ViewInject(value = R.id.delivery_address_area_et)
	private TextView areaTv;
	@ViewInject(value = R.id.delivery_region_area_et)
	private EditText regionEt;
	@ViewInject(value = R.id.delivery_address_sure_bt)
	private Button submitBtn;
	/**
	 * Area picked in the selector; it stays null unless the user picks one, and while null the
	 * district id on the address is left alone on submit.
	 */
	private ZoneInfo zone;
	private CHActionBar actionBar;

	/**
	 * Address being edited or built; null until fillAddress finds it in the intent or saveAddress
	 * creates one.
	 */
	ShoppingAddressInfo address;
	/**
	 * True only when an existing address arrived through the intent; it decides the action type
	 * and request form in submitAddress and whether SubmitAddressCallback stores an insert date.
	 */
	boolean editMode;

	/**
	 * Passing null opens the screen in add mode, because no extra is put and fillAddress then
	 * finds none.
	 */
	public static void launch(Context activity, ShoppingAddressInfo address)
	{
		Intent intent = new Intent(activity, AddDeliveryAddressUI.class);
		if (address != null)
			intent.putExtra("department_info", address);
		activity.startActivity(intent);
	}

	/**
	 * Must run after actionBar is set, since edit mode retitles the header bar.
	 */
	private void fillAddress()
	{
		address = (ShoppingAddressInfo) getIntent()
				.getSerializableExtra("department_info");
		if (address != null)
		{
			editMode = true;
			actionBar.setTitleText("编辑地址");
			nameEt.setText(address.getUserName());
			phoneEt.setText(address.getPhoneNumner());
			codeEt.setText(address.getPostCode());
			regionEt.setText(address.getAddress());
			areaTv.setText(address.getArea());
		}
	}

	private void bindListeners()
	{
		submitBtn.setOnClickListener(this);
		areaTv.setOnClickListener(this);
	}

	/**
	 * 保存该地址到服务器
	 * */
	private void saveAddress()
	{
		// Every field must be non-empty; the text is not trimmed, so a field holding only spaces
		// passes.
		if (nameEt.getText().length() == 0
				|| phoneEt.getText().length() == 0
				|| codeEt.getText().length() == 0
				|| areaTv.getText().length() == 0
				|| regionEt.getText().length() == 0)
		{
			Toast.makeText(getBaseActivity(), "输入信息不能为空！", Toast.LENGTH_LONG)
					.show();
			return;
		}
		showLoading("请稍等...");
		// A new address gets the master id as its owner; an edited one keeps its other fields and
		// only the form values below are overwritten.
		if (address == null)
		{
			address = new ShoppingAddressInfo();
			address.setUserId(MasterManager.getInstance().getMasterId());
		}
		address.setAddress(regionEt.getText().toString());
		address.setUserName(nameEt.getText().toString());
		address.setPhoneNumner(phoneEt.getText().toString());
		address.setArea(areaTv.getText().toString());
		address.setPostCode(codeEt.getText().toString());
		submitAddress();
	}

	private void submitAddress()
	{
		Map<String, Object> paramMaps = new HashMap<String, Object>();
		// Without a fresh area pick the district id already on the address is kept, which matters
		// in edit mode.
		if (zone != null)
			address.setDistrictId(zone.getDistrictId());
		// The address is serialized to JSON and read back as a map so each of its fields becomes a
		// request parameter.
		String addrParam = ApiUrlBuilder.getGson().toJson(address);
		paramMaps = ApiUrlBuilder.getGson().fromJson(addrParam, paramMaps.getClass());
		// action_type 1 adds a new address, 4 updates an existing one
		if (!editMode)
			paramMaps.put("action_type", 1);
		else
			paramMaps.put("action_type", 4);
		// Drops any "addr" entry from the map before signing, so it is not sent.
		paramMaps.remove("addr");
		String url = ApiUrlBuilder.buildSignedUrl(AppContext.getApiUrl(), 1021,
				"", paramMaps);
		// Adding asks for a String result under "insert_dt", which SubmitAddressCallback stores as
		// the insert date that deleteAddress later sends; updates use the shorter ChRequest form.
		if (!editMode)
			addRequest(new ChRequest(url, String.class, "insert_dt", createSubmitCallback(),
					createErrorListener()));
		else
			addRequest(new ChRequest(url, null, createSubmitCallback(), createErrorListener()));
		LibraryAdapter.log(" submitAddress ", url);

	}

	private Response.Listener<ApiResponse> createSubmitCallback()
	{
		return new SubmitAddressCallback(this);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode,
			Intent data)
	{
		// 101 is the request code checked for the area selector; a result with a zone replaces the
		// area text with the zone's toString, while a cancel or missing data leaves the area as it
		// was.
		if(requestCode == 101) {
			if(resultCode == Activity.RESULT_OK &&data != null) {
				ZoneInfo info = (ZoneInfo)data.getSerializableExtra("zone_info");
				if(info != null) {
					this.zone = info;
					areaTv.setText(zone.toString());
				}
			}
		} else
			super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId()){
			case R.id.delivery_address_sure_bt:
				saveAddress();
				break;
			case R.id.delivery_address_area_et:
				AreaSelectorUI.startAreaSelector(this);
				break;
		}
	}

	/**
	 * Listeners are bound and fields filled only after setContentView and getHeaderBar, since
	 * fillAddress uses actionBar.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_add_delivery_address_ui);
		actionBar = getHeaderBar();
		bindListeners();
		fillAddress();
	}

}
