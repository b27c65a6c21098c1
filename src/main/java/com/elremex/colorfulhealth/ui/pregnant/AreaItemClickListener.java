/*
 * Drives a three-level province, city and district picker: a tap on a province or city records
 * that zone in the shared AreaSelector2UI, advances its step and asks ZoneManager to load the next
 * level into selector.zoneCallback, while a tap on a district ends the activity with that zone as
 * its result.
 */
package com.elremex.colorfulhealth.ui.pregnant;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.elremex.colorfulhealth.entity.ZoneInfo;
import com.elremex.colorfulhealth.entity.ZoneSelectorItem;
import com.elremex.colorfulhealth.manager.ZoneManager;

/**
 * 点击省进入市，点击市进入区，点击区返回选择结果
 */
class AreaItemClickListener implements AdapterView.OnItemClickListener {

	final AreaSelector2UI selector;

	AreaItemClickListener(AreaSelector2UI selector) {
		this.selector = selector;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		ZoneSelectorItem item = (ZoneSelectorItem) parent.getItemAtPosition(position);
		// A null item, such as a position with no data behind it, is ignored.
		if (item == null) {
			return;
		}
		ZoneInfo info = item.getInfo();
		switch (item.getLevel()) {
		case 0: // 省：加载该省的市
			selector.selectedZone = info;
			// The step is set before the load starts so that ZoneCallback tags the returned rows
			// as level 1, which sends the next tap to the city branch.
			selector.step = 1;
			ZoneManager.getInstance().loadCityMap(info.getProvinceId(),
					selector.zoneCallback);
			break;
		case 1: // 市：加载该市的区
			selector.selectedZone = info;
			selector.step = 2;
			ZoneManager.getInstance().loadDistrictMap(info.getCityId(),
					selector.zoneCallback);
			break;
		case 2: // 区：返回选择结果
			Intent intent = new Intent();
			intent.putExtra("zone_info", info);
			// setResult must come before finish so the caller receives RESULT_OK with the
			// "zone_info" extra.
			selector.setResult(Activity.RESULT_OK, intent);
			selector.finish();
			break;
		default:
			break;
		}
	}
}
