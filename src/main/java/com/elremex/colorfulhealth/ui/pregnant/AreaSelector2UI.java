/*
 * Activity for picking a region level by level from zone maps loaded through ZoneManager. Every
 * load reports to the one shared ZoneCallback. The step field records the depth, and the back view
 * steps it down while the search box filters the adapter.
 */
package com.elremex.colorfulhealth.ui.pregnant;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.elremex.colorfulhealth.R;
import com.elremex.colorfulhealth.app.BaseActivity;
import com.elremex.colorfulhealth.customview.CHActionBar;
import com.elremex.colorfulhealth.entity.ZoneInfo;
import com.elremex.colorfulhealth.manager.ZoneManager;
import com.elremex.colorfulhealth.task.DataCallback;
import com.elremex.colorfulhealth.util.inject.ViewInject;

import java.util.Map;

public class AreaSelector2UI extends BaseActivity {

	private CHActionBar actionBar;

	ZoneInfo selectedZone;
	DataCallback<Map<String, ZoneInfo>> zoneCallback = new ZoneCallback(this);
	/**
	 * Zero at the province list. backOneLevel acts only at 1 or 2 and lowers the value by one.
	 */
	int step = 0;

	@ViewInject(id = R.id.search_eidt)
	private EditText searchEdit;

	@ViewInject(id = R.id.back)
	private View backView;

	@ViewInject(id = R.id.area_list)
	private ListView areaList;

	AreaAdapter adapter;

	private void initViews() {
		actionBar = getHeaderBar();
		actionBar.setTitleText("选择地区");

		searchEdit.addTextChangedListener(new AreaFilterTextWatcher(this));
		backView.setOnClickListener(new AreaBackClickListener(this));

		adapter = new AreaAdapter(this, currentActivity);
		areaList.setAdapter(adapter);
		areaList.setOnItemClickListener(new AreaItemClickListener(this));
		loadZoneInfo();
	}

	private void loadZoneInfo() {
		// selectedZone starts as any zone passed in the launching intent, so it may be null.
		// backOneLevel reads its province id at step 2.
		selectedZone = (ZoneInfo) getIntent().getSerializableExtra("zone_info");
		ZoneManager.getInstance().loadProvinceMap(zoneCallback);
	}

	// goes back one level in the zone list
	protected void backOneLevel() {
		// From step 1 it reloads provinces, and from step 2 it reloads the cities of
		// selectedZone's province. Step 0 does nothing.
		switch (step) {
		case 1:
			ZoneManager.getInstance().loadProvinceMap(zoneCallback);
			step--;
			break;
		case 2:
			ZoneManager.getInstance().loadCityMap(selectedZone.getProvinceId(),
					zoneCallback);
			step--;
			break;

		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_area_seleactor_2);
		initViews();
	}

}
