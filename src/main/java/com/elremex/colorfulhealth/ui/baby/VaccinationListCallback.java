/*
 * Turns a vaccination response into pager pages. The data map of dose lists is copied key by key
 * into a keyed list, which backs a new page adapter, and then the same map is saved on the screen.
 */
package com.elremex.colorfulhealth.ui.baby;

import android.view.View;

import com.elremex.chwp.net.ApiResponse;
import com.elremex.colorfulhealth.adapter.VaccinationPageAdapter;
import com.elremex.colorfulhealth.util.KeyedList;
import com.elremex.colorfulhealth.base.LibraryAdapter;
import com.elremex.colorfulhealth.entity.UserVaccineDose;

import java.util.List;
import java.util.Map;

class VaccinationListCallback implements com.android.volley.Response.Listener<ApiResponse> {

    final VaccinationUI ui;

    VaccinationListCallback(VaccinationUI ui) {
        this.ui = ui;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onResponse(ApiResponse t) {
        // A null response leaves the empty area and the pager unchanged.
        if (t != null) {
            ui.emptyLayout.setVisibility(View.GONE);
            final KeyedList<String, UserVaccineDose> keyedList = new KeyedList<>();
            // The data is cast without a check, so it must already be a map of dose lists.
            final Map<String, List<UserVaccineDose>> map = (Map<String, List<UserVaccineDose>>) t.getData();
            // Pages follow the map's iteration order, one page per key.
            for (String key : map.keySet()) {
                LibraryAdapter.log("getVaccinationList key", key);
                keyedList.put(key, map.get(key));
            }

            ui.pager.setAdapter(new VaccinationPageAdapter(
                    ui.getSupportFragmentManager(), keyedList));
            // The raw map is saved after the pager is set up, so the saved map and the pages hold
            // the same lists.
            ui.saveDoseMap(map);
        }
    }
}
