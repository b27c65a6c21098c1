/*
 * Screen listing recommended apps: onCreate builds the list and adapter, then sends one signed
 * request whose List<AppInfo> reply AppListCallback puts into the adapter. The adapter must exist
 * before the request goes out, since the callback writes to it.
 */
package com.elremex.colorfulhealth.ui.more;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;

import com.android.volley.Response;
import com.elremex.chwp.config.AppContext;
import com.elremex.chwp.net.ApiResponse;
import com.elremex.chwp.net.ChRequest;
import com.elremex.colorfulhealth.R;
import com.elremex.colorfulhealth.app.BaseActivity;
import com.elremex.colorfulhealth.customview.CHActionBar;
import com.elremex.colorfulhealth.manager.ApiUrlBuilder;
import com.elremex.colorfulhealth.util.inject.ViewInject;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

public class AppReCommendUI extends BaseActivity
{
	private CHActionBar actionBar;
	@ViewInject(value = R.id.app_list)
	private ListView appList;
	/**
	 * Package-private so AppListCallback can fill it with the server reply.
	 */
	AppRecommendAdapter adapter;

	public static void launch(Activity parent)
	{
		Intent intent = new Intent(parent, AppReCommendUI.class);
		parent.startActivity(intent);
	}

	private void initList()
	{
		adapter = new AppRecommendAdapter(this, this);
		appList.setAdapter(adapter);
		appList.setOnItemClickListener(new AppItemClickListener(this));
	}

	private void loadApps()
	{
		// A loading message is shown and the request is queued; nothing here waits for the reply.
		showToast2(R.string.common_loading);
		requestApps();
	}

	private void requestApps()
	{
		Map<String, Object> paramsMap = new HashMap<String, Object>();
		paramsMap.put("symbol", 0);
		String url = ApiUrlBuilder.buildSignedUrl(AppContext.getApiUrl(), 1013, "",
				paramsMap);
		// The subclass token keeps List<AppInfo> at run time, letting the request parse its data
		// into a typed list.
		Type type = new AppListTypeToken(this).getType();
		addRequest(new ChRequest(url, type, createAppCallback(), createErrorListener()));
	}

	private Response.Listener<ApiResponse> createAppCallback()
	{
		return new AppListCallback(this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_app_recommend_ui);
		actionBar = getHeaderBar();
		// initList comes before loadApps so the adapter exists when AppListCallback runs.
		initList();
		loadApps();
	}

}
