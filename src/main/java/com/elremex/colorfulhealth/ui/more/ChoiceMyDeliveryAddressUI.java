/*
 * Lists the user's delivery addresses from a local cursor, asks the server for them only when the
 * local query returns no rows, and lets the user add, pick or delete entries. Fetched addresses
 * are handed to CacheAddressesTask, and onResume re-runs the adapter filter so the list is
 * re-queried each time the screen comes back. Deletion goes through a confirmation dialog, then a
 * signed request keyed by the address's insert date. launch starts it for a result with request
 * code 103.
 */
package com.elremex.colorfulhealth.ui.more;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.widget.ListView;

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

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ChoiceMyDeliveryAddressUI extends BaseActivity
{
	private CHActionBar actionBar;
	@ViewInject(value = R.id.address_list)
	private ListView addressList;

	DeliveryAddressCursorAdapter adapter;
	/**
	 * Read from the "choice_mode" extra in initList, defaulting to false when the extra is absent.
	 */
	public boolean choiceMode;

	public static void launch(Activity activity, boolean choiceMode)
	{
		Intent intent = new Intent(activity, ChoiceMyDeliveryAddressUI.class);
		intent.putExtra("choice_mode", choiceMode);
		activity.startActivityForResult(intent, 103);
	}

	/**
	 * Deletion goes ahead only if the positive button is pressed; the negative button just closes
	 * the dialog.
	 */
	void confirmDelete(final ShoppingAddressInfo info) {
		new AlertDialog.Builder(this)
				.setMessage("是否需要删除该条收货地址？").setTitle("提示")
				.setPositiveButton("确定", new DeleteAddressClickListener(this, info))
				.setNegativeButton("取消", null).create().show();
	}

	/**
	 * Runs the adapter's query with an empty constraint only to count rows and closes the cursor
	 * right after; with zero rows it shows loading and asks the server.
	 */
	private void loadIfEmpty()
	{
		Cursor cursor = adapter.runQueryOnBackgroundThread("");
		int count = cursor.getCount();
		cursor.close();
		if (count <= 0)
		{
			showLoading("加载中...");
			requestAddresses();
		}
	}

	private void requestAddresses()
	{
		Map<String, Object> paramMaps = new HashMap<String, Object>();
		paramMaps.put("action_type", 2);
		String url = ApiUrlBuilder.buildSignedUrl(AppContext.getApiUrl(), 1021, "ChoiceMyDeliveryAddressUI", paramMaps);
		// The type token lets the reply be parsed into a list of ShoppingAddressInfo for
		// DeliveryAddressListCallback.
		Type type = new ShoppingAddressListType(this).getType();
		addRequest(new ChRequest(url, type, createAddressCallback(), createErrorListener()));
	}

	private Response.Listener<ApiResponse> createAddressCallback()
	{
		return new DeliveryAddressListCallback(this);
	}

	private void initList()
	{
		choiceMode = getIntent().getBooleanExtra("choice_mode", false);
		// The adapter starts with no cursor; rows appear once the filter runs, as it does in
		// onResume.
		adapter = new DeliveryAddressCursorAdapter(this, this, null);
		adapter.setFilterQueryProvider(new AddressFilterQueryProvider(this));
		addressList.setAdapter(adapter);
		addressList.setOnItemClickListener(new AddressItemClickListener(this));
		addressList.setOnItemLongClickListener(new AddressItemLongClickListener(this));
	}

	/**
	 * The server identifies the address only by its insert date, which the add flow stores from
	 * the server reply; DeleteAddressCallback gets the same info object.
	 */
	public void deleteAddress(ShoppingAddressInfo info) {
		Map<String, Object> paramMaps = new HashMap<String, Object>();
		paramMaps.put("action_type", 3);
		paramMaps.put("insert_dt", info.getInsertDate());
		String url = ApiUrlBuilder.buildSignedUrl(AppContext.getApiUrl(), 1021, "", paramMaps);
		LibraryAdapter.log(" submitAddress ", url);
		addRequest(new ChRequest(url, null, new DeleteAddressCallback(this, info), createErrorListener()));
	}

	/**
	 * A null list is ignored; otherwise the list is handed to a new CacheAddressesTask and
	 * executed.
	 */
	protected void cacheAddresses(List<ShoppingAddressInfo> info)
	{
		if (info != null)
			new CacheAddressesTask(this, info).execute();
	}

	@Override
	protected void onRightClick()
	{
		// The header bar's right button opens the add-address screen with no address extra, so it
		// starts in add mode.
		Intent intent = new Intent(getBaseActivity(), AddDeliveryAddressUI.class);
		if (intent != null)
			startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_add_choice_address_ui);
		actionBar = getHeaderBar();
		initList();
		loadIfEmpty();
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		// Filtering with an empty string makes the adapter call AddressFilterQueryProvider again,
		// refreshing the rows after changes made in other screens.
		adapter.getFilter().filter("");
	}
}
