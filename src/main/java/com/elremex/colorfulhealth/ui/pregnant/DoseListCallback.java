/*
 * Handles a successful dose-list reply for PregnantUI: the reply data, a map from a key to a list
 * of UserVaccineDose, is copied key by key into a KeyedList that backs a PregnantPageAdapter on
 * the pager, and the same map is then passed to saveDoseMap.
 */
package com.elremex.colorfulhealth.ui.pregnant;

import android.view.View;

import com.elremex.chwp.net.ApiResponse;
import com.elremex.colorfulhealth.adapter.PregnantPageAdapter;
import com.elremex.colorfulhealth.base.LibraryAdapter;
import com.elremex.colorfulhealth.entity.UserVaccineDose;
import com.elremex.colorfulhealth.util.KeyedList;

import java.util.List;
import java.util.Map;

/**
 * 产检列表加载成功：按孕期分页显示并保存到本地
 */
class DoseListCallback implements com.android.volley.Response.Listener<ApiResponse> {

	final PregnantUI ui;

	DoseListCallback(PregnantUI ui) {
		this.ui = ui;
	}

	@SuppressWarnings("unchecked")
	@Override
	public void onResponse(ApiResponse t) {
		// A null reply leaves the empty layout, the pager and local storage untouched.
		if (t != null) {
			ui.emptyLayout.setVisibility(View.GONE);
			// Keys keep the map's iteration order, so pages appear in the order the parsed map
			// yields them.
			final KeyedList<String, UserVaccineDose> keyedList = new KeyedList<>();
			final Map<String, List<UserVaccineDose>> map = (Map<String, List<UserVaccineDose>>) t.getData();
			for (String key : map.keySet()) {
				LibraryAdapter.log("getPregnantList key", key);
				keyedList.put(key, map.get(key));
			}

			ui.pager.setAdapter(new PregnantPageAdapter(
					ui.getSupportFragmentManager(), keyedList));
			ui.saveDoseMap(map);
		}
	}
}
