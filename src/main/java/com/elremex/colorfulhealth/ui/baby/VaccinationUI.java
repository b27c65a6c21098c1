/*
 * Vaccination list screen for one baby. onCreate reads the baby from the JSON cached in
 * AppCacheManager. With no cache, loadBabyInfo fetches it; otherwise stored doses are grouped by
 * age tag into pager pages, and a network fetch runs when none are stored. Network doses arrive
 * through VaccinationListCallback, and saveDoseMap stores a dose map on a background task. A
 * result with code 104 switches baby and refetches from the network, and code 106 reloads from the
 * database.
 */
package com.elremex.colorfulhealth.ui.baby;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.android.volley.Response;
import com.elremex.chwp.config.AppContext;
import com.elremex.chwp.net.ApiResponse;
import com.elremex.chwp.net.ChRequest;
import com.elremex.chwp.net.RequestManager;
import com.elremex.colorfulhealth.R;
import com.elremex.colorfulhealth.adapter.VaccinationPageAdapter;
import com.elremex.colorfulhealth.app.BaseActivity;
import com.elremex.colorfulhealth.base.LibraryAdapter;
import com.elremex.colorfulhealth.c.AppCacheManager;
import com.elremex.colorfulhealth.customview.CHActionBar;
import com.elremex.colorfulhealth.async.executor.TaskExecutor;
import com.elremex.colorfulhealth.util.KeyedList;
import com.elremex.colorfulhealth.util.inject.ViewInject;
import com.elremex.colorfulhealth.entity.BabyInfo;
import com.elremex.colorfulhealth.entity.UserVaccineDose;
import com.elremex.colorfulhealth.manager.ApiUrlBuilder;
import com.elremex.colorfulhealth.manager.AppManager;
import com.elremex.colorfulhealth.ui.TabMainUI;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 宝宝疫苗列表页面
 */
public class VaccinationUI extends BaseActivity implements View.OnClickListener{
	@ViewInject(id=R.id.pager)
	ViewPager pager;

	@ViewInject(id=R.id.add_child_infomation_btn)
	private Button addChildButton;

	@ViewInject(id=R.id.empty_layout)//还没有宝宝资料界面
	View emptyLayout;
	@ViewInject(id=R.id.empty_view)
	View emptyView;
	@ViewInject(id=R.id.fail_view)
	View failView;
	@ViewInject(id=R.id.tips_text)//疫苗接种注意事项
	private TextView tipsText;
	private CHActionBar actionBar;

	/**
	 * Current baby. Its id keys the local dose lookup, and VaccineSaveTask reads it on a
	 * background thread to stamp saved doses.
	 */
	BabyInfo babyInfo;
	
	/** 加载本地存的宝宝疫苗数据***/
	private void loadLocalDoses(String babyId) {
		List<UserVaccineDose> doseList = AppManager.getInstance().getDatabase().getVaccineDoseDao().findByBabyId(babyId);
		// Shown here because a baby exists by this point; onCreate hides the button until then.
		actionBar.getRightButton().setVisibility(View.VISIBLE);
		if(doseList != null && !doseList.isEmpty()) {
			// Each dose is added under its age tag in list order, and the pager adapter builds its
			// pages from this grouping.
			KeyedList<String, UserVaccineDose> doseMap = new KeyedList<String, UserVaccineDose>();
			for(UserVaccineDose dose : doseList) {
				doseMap.add(dose.getAgeTag(), dose);
			}
			pager.setAdapter(null);
			pager.setAdapter(new VaccinationPageAdapter(getSupportFragmentManager(), doseMap));
		} else { //无疫苗数据
			// Nothing is stored for this baby, so the doses are requested from the server instead.
			loadDosesFromNet();
		}
	}

	final void loadDosesFromNet() {
		actionBar.getRightButton().setVisibility(View.VISIBLE);
		String url;
        Map<String,String> params = new HashMap<String, String>();
        // Same interface code 1004 and action_type 2 as loadBabyInfo, but with "sdd" instead of
        // "mom_info".
        params.put("action_type", "2");
        url = ApiUrlBuilder.buildSignedUrl(AppContext.getApiUrl(), 1004, "sdd", params);
		// Method 0 is Volley's GET. The reply is parsed with VaccinationDoseMapTypeToken's type,
		// and no extra headers are sent.
		ChRequest request = new ChRequest(0, url,
				new VaccinationDoseMapTypeToken(this).getType(), new HashMap<String, String>(),
				newDoseListener(), new VaccinationErrorCallback(this));
		RequestManager.addRequest(request, this) ;
	}

	protected void saveDoseMap(Map<String, List<UserVaccineDose>> doseMap) {
		// TaskExecutor keeps the database writes and notifications off the UI thread.
		// VaccineSaveTask reads babyInfo only when it runs, so a baby switched in between changes
		// the id on the saved doses.
		TaskExecutor.execute(new VaccineSaveTask(this, doseMap));
	}

	private Response.Listener<ApiResponse> newDoseListener() {
		return new VaccinationListCallback(this);
	}

	/**
	 * 宝宝基本数据从服务器请求
	 */
	private void loadBabyInfo() {
		Map<String,Object> params = new HashMap<String, Object>() ;
		// Unlike the other requests, this map holds Object values, so action_type is the integer
		// 2.
		params.put("action_type", 2);
		String url = ApiUrlBuilder.buildSignedUrl(AppContext.getApiUrl(), 1004, "mom_info", params);
		LibraryAdapter.log(" getPregnantInfoFormNet  "+ url) ;
		showToast2(R.string.common_loading) ;

        Map<String,String> headers = new HashMap<String,String>() ;
        // Lets the HTTP layer accept a cached response up to 1000 seconds old.
        headers.put("Cache-Control","max-age=1000") ;
        
		// Parsed with BabyInfo.class and "baby_info"; VaccinationLoadCallback and
		// VaccinationFailureCallback handle the outcome.
		ChRequest request = new ChRequest(0, url,BabyInfo.class ,
		        "baby_info", headers, new VaccinationLoadCallback(this), new VaccinationFailureCallback(this));

		addRequest(request);
	}

	@Override
	protected void onRightClick() {
		Intent intent = new Intent(getBaseActivity(), BabyListUI.class);
		intent.putExtra("KEY_DATA", babyInfo);
		startActivityForResult(intent, 104);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Code 104 returns from both BabyListUI and EditChildInfomationUI. A non-null "KEY_DATA"
		// baby becomes current, and its doses are fetched from the server.
		if(requestCode == 104 && resultCode == RESULT_OK) {
			BabyInfo info = (BabyInfo) data.getSerializableExtra("KEY_DATA");
			if(info != null) {
				babyInfo = info;
				loadDosesFromNet();
			}
		} else if(requestCode == 106 && resultCode == RESULT_OK) {
			// Code 106 comes from VaccinationDetailUI; the current baby's doses are reloaded from
			// the database so a changed alarm time shows.
			loadLocalDoses(String.valueOf(babyInfo.getBabyId()));
		} else {
		    super.onActivityResult(requestCode, resultCode, data);
		}
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if(id == R.id.add_child_infomation_btn) {
			// Opens an empty form under code 104, so a saved baby comes back through the same
			// branch as a list pick.
			startActivityForResult(new Intent(getBaseActivity(), EditChildInfomationUI.class), 104);
		} else if(id == R.id.tips_text) {
			Bundle args = new Bundle();
			args.putString("key_url", "http://203.0.113.10/chwap/index.php/GenCheck/getCategoryList/?p_id=9&s_id=24");
			TabMainUI.startTab(currentActivity, 4, args);
		}
		
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.vaccines_list_results);
		addChildButton.setOnClickListener(this);
		tipsText.setOnClickListener(this);
        actionBar = getHeaderBar();
        // Stays hidden until loadLocalDoses or loadDosesFromNet makes it visible.
        actionBar.getRightButton().setVisibility(View.GONE);
        String babyInfoJson = AppCacheManager.getInstance().getBabyInfo();
        // An empty cache triggers a server fetch; otherwise the cached JSON is parsed, local doses
        // are loaded and the empty layout is hidden.
        if(TextUtils.isEmpty(babyInfoJson)) {
        	loadBabyInfo();
        } else {
        	babyInfo = ApiUrlBuilder.getGson().fromJson(babyInfoJson, BabyInfo.class);
        	loadLocalDoses("" + babyInfo.getBabyId());
        	emptyLayout.setVisibility(View.GONE);
        }
        
	}

}
