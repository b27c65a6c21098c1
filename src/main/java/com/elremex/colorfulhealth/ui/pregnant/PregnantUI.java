/*
 * Activity that shows pregnancy vaccine doses as ViewPager pages keyed by age tag. On create it
 * reads the cached mother info. If that is empty it requests mom_info from the server. Otherwise
 * it parses the info and loads doses from the local database, falling back to the sdd network
 * request when none are stored. The database key is the hash code of the cached info string,
 * shared by saveDoseMap and loadDosesLocal, so saved rows are found only while that string is
 * unchanged.
 */
package com.elremex.colorfulhealth.ui.pregnant;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;

import com.android.volley.Response;
import com.elremex.chwp.config.AppContext;
import com.elremex.chwp.net.ApiResponse;
import com.elremex.chwp.net.ChRequest;
import com.elremex.colorfulhealth.R;
import com.elremex.colorfulhealth.adapter.PregnantPageAdapter;
import com.elremex.colorfulhealth.app.BaseActivity;
import com.elremex.colorfulhealth.async.executor.TaskExecutor;
import com.elremex.colorfulhealth.c.AppCacheManager;
import com.elremex.colorfulhealth.customview.CHActionBar;
import com.elremex.colorfulhealth.entity.PreganatInfo;
import com.elremex.colorfulhealth.entity.UserVaccineDose;
import com.elremex.colorfulhealth.manager.AppManager;
import com.elremex.colorfulhealth.manager.ApiUrlBuilder;
import com.elremex.colorfulhealth.util.KeyedList;
import com.elremex.colorfulhealth.util.inject.ViewInject;
import com.elremex.colorfulhealth.base.LibraryAdapter;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PregnantUI extends BaseActivity implements OnClickListener {

	@ViewInject(id = R.id.pager)
	ViewPager pager;

	private CHActionBar actionBar;

	private String[] titles;

	@ViewInject(id = R.id.add_child_infomation_btn)
	private Button addChildButton;

	@ViewInject(id = R.id.fail_view)
	View failView;
	@ViewInject(id = R.id.empty_view)
	View emptyView;
	@ViewInject(id = R.id.empty_layout)
	View emptyLayout;

	/**
	 * userId is that hash code, turned into a string for findByBabyId.
	 */
	private void loadDosesLocal(int userId) {
		List<UserVaccineDose> doses = AppManager.getInstance().getDatabase()
				.getVaccineDoseDao().findByBabyId(userId + "");
		actionBar.getRightButton().setVisibility(View.VISIBLE);
		if (doses == null || doses.isEmpty()) {
			loadDosesFromNet();
			return;
		}
		// Each dose is put under its age tag before the list backs PregnantPageAdapter.
		KeyedList<String, UserVaccineDose> map = new KeyedList<String, UserVaccineDose>();
		for (UserVaccineDose d : doses) {
			map.put(d.getAgeTag(), d);
		}
		pager.setAdapter(new PregnantPageAdapter(getSupportFragmentManager(),
				map));
	}

	private void loadPregnantInfo() {

		Map<String, Object> params = new HashMap<String, Object>();
		// The reply is parsed as PreganatInfo under the mom_info key and goes to
		// MomInfoSuccessCallback or MomInfoErrorCallback; a loading toast shows meanwhile.
		params.put("action_type", 2);

		String url = ApiUrlBuilder.buildSignedUrl(
				AppContext.getApiUrl(), 1005, "mom_info",
				params);

		LibraryAdapter.debug(" getPregnantInfoFormNet  " + url);
		showToast2(R.string.common_loading);

		addRequest(new ChRequest(url, PreganatInfo.class, "mom_info",
				new MomInfoSuccessCallback(this), new MomInfoErrorCallback(this)));
	}

	final void loadDosesFromNet() {
		// The right button is shown here too, because this path can run without loadDosesLocal,
		// for example after an edit.
		actionBar.getRightButton().setVisibility(View.VISIBLE);
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("action_type", 2);

		String url = ApiUrlBuilder.buildSignedUrl(
				AppContext.getApiUrl(), 1005, "sdd", params);

		LibraryAdapter.debug(" getListFormNet  " + url);
		// DoseMapTypeToken supplies the generic type the response is parsed into before
		// DoseListCallback receives it.
		Type type = new DoseMapTypeToken(this).getType();
		ChRequest request = new ChRequest(url, type,
				createDoseListCallback(), createErrorListener());
		addRequest(request);
	}

	private Response.Listener<ApiResponse> createDoseListCallback() {
		return new DoseListCallback(this);
	}

	protected void saveDoseMap(Map<String, List<UserVaccineDose>> map) {
		// Uses the same hash-code key as loadDosesLocal, so the rows DoseMapTask stores are found
		// on the next local load.
		int id = AppCacheManager.getInstance().getPregnantInfo().hashCode();

		TaskExecutor.execute(new DoseMapTask(this, map, id));

	}

	PreganatInfo info;

	/**
	 * Opens the edit form prefilled with the current info under KEY_DATA, using request code 104.
	 */
	@Override
	protected void onRightClick() {
		Intent intent = new Intent(getBaseActivity(),
				EditGravidaInfomationUI.class);
		intent.putExtra("KEY_DATA", info);
		startActivityForResult(intent, 104);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// 104 with OK takes the edited info from KEY_DATA and refetches doses from the server. 106
		// with OK, from PregnantDetailUI, reloads from the database using the cached info's hash.
		if (requestCode == 104 && resultCode == Activity.RESULT_OK) {
			info = (PreganatInfo) data.getSerializableExtra(
					"KEY_DATA");
			loadDosesFromNet();
		} else if (requestCode == 106 && resultCode == Activity.RESULT_OK) {

			int id = AppCacheManager.getInstance().getPregnantInfo()
					.hashCode();
			loadDosesLocal(id);

		} else {
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	@Override
	public void onClick(View v) {
		// The add button opens an empty edit form with the same request code 104, so its result
		// follows the same reload path.
		if (v.getId() == R.id.add_child_infomation_btn) {
			Intent intent = new Intent(getBaseActivity(), EditGravidaInfomationUI.class);
			startActivityForResult(intent, 104);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_pregnant);
		addChildButton.setOnClickListener(this);
		actionBar = getHeaderBar();
		titles = getResources().getStringArray(R.array.pregnant_data);

		String motherInfo = AppCacheManager.getInstance().getPregnantInfo();
		// The right button stays hidden until a dose load starts, since editing needs loaded info.
		actionBar.getRightButton().setVisibility(View.GONE);
		if (TextUtils.isEmpty(motherInfo)) {
			loadPregnantInfo();
		} else {
			info = ApiUrlBuilder.getGson().fromJson(motherInfo,
					PreganatInfo.class);
			// The raw string's hash is the database key, and the empty layout is hidden because
			// mother info exists.
			loadDosesLocal(motherInfo.hashCode());
			emptyLayout.setVisibility(View.GONE);
		}

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

	}

	@Override
	protected void onResume() {
		super.onResume();
	}

}
