/*
 * Runs a two-pane region picker on top of BaseSelectAct. The left list holds provinces and the
 * right list holds their cities; after a city is picked, the left list holds cities and the right
 * list holds districts. loadProvinces starts the province load, and each left-list click goes
 * through loadZones, which chooses the district or city load from inSecondLevel. A district click
 * returns its ZoneInfo under "zone_info" with RESULT_OK and closes the screen. Search hits come
 * from the database and are kept in searchResult, so a tapped hit can be turned back into a city
 * id.
 */
package com.elremex.colorfulhealth.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.elremex.colorfulhealth.entity.ZoneInfo;
import com.elremex.colorfulhealth.manager.AppManager;
import com.elremex.colorfulhealth.manager.ZoneManager;
import com.elremex.colorfulhealth.task.DataCallback;
import com.elremex.colorfulhealth.ui.pregnant.AreaSelector2UI;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class AreaSelectorUI extends BaseSelectAct {

    Map<String, ZoneInfo> provinceMap;
    Map<String, ZoneInfo> cityMap;
    Map<String, ZoneInfo> districtMap;
    /**
     * City names last put into the right list; onSecondItemClick compares them with the adapter
     * data to tell a normal city list from search results.
     */
    List<String> currentCityNames;
    /**
     * Maps each visible search hit to its ZoneInfo; every filterItems call replaces it.
     */
    Map<String, ZoneInfo> searchResult;

    ZoneInfo selectedZone;

    DataCallback<Map<String, ZoneInfo>> zoneCallback = new ZoneListCallback(this);
    /**
     * Left-list index of the last province clicked, so backToFirstLevel can select that province
     * again.
     */
    int provincePosition = 0;

    /**
     * All three starters open AreaSelector2UI with request code 101, so callers read the picked
     * zone in onActivityResult under that code.
     */
    public static void startAreaSelector(Context context) {
        Intent intent = new Intent(context, AreaSelector2UI.class);
        ((Activity) context).startActivityForResult(intent, 101);
    }

    public static void startAreaSelectorWithZone(Context context, ZoneInfo zone) {
        Intent intent = new Intent(context, AreaSelector2UI.class);
        intent.putExtra("zone_info", zone);
        ((Activity) context).startActivityForResult(intent, 101);
    }

    public static void startAreaSelectorFromFragment(Fragment fragment, ZoneInfo zone) {

        Intent intent = new Intent(fragment.getActivity(), AreaSelector2UI.class);
        intent.putExtra("zone_info", zone);
        fragment.startActivityForResult(intent, 101);
    }

    /**
     * At the second level parentId is a city id and districts are loaded; otherwise it is a
     * province id and cities are loaded; both loads report to the same zoneCallback.
     */
    final void loadZones(int parentId) {
        if (inSecondLevel) {
            ZoneManager.getInstance().loadDistrictMap(parentId, zoneCallback);

        } else {
            ZoneManager.getInstance().loadCityMap(parentId, zoneCallback);
        }
    }

    private void loadProvinces() {
        // Stays null when the screen was started without a zone.
        selectedZone = (ZoneInfo) getIntent().getSerializableExtra("zone_info");
        setActionTitle("选择地区");
        showLoading("");
        ZoneManager.getInstance().loadProvinceMap(new ProvinceSelectCallback(this));
    }

    @Override
    protected List<String> filterItems(CharSequence charSequence, List<String> result) {

        // The matching city names, which are the keys of the returned map, become the visible
        // items, and the map is kept to resolve a tapped name.
        Map<String, ZoneInfo> map = AppManager.getInstance().getDatabase().getZoneInfoDao()
                .searchCities(charSequence.toString());
        searchResult = map;
        return new ArrayList<String>(map.keySet());
    }

    @Override
    protected void onFirstItemClick(int pos, long id) {
        int zoneId = 0;

        if (inSecondLevel) {
            // At the second level the left list shows city names, so the clicked label is a
            // cityMap key rather than a provinceMap key.
            zoneId = cityMap.get(primaryList.getItemAtPosition(pos)).getCityId();
        } else {
            provincePosition = pos;
            zoneId = provinceMap.get(primaryList.getItemAtPosition(pos)).getProvinceId();
        }
        loadZones(zoneId);
    }

    @Override
    protected void onSecondItemClick(int position, long id) {
        // A click at the second level is a district choice and ends the picker with that district
        // as the result.
        if (inSecondLevel) {
            setBusy(false);
            ZoneInfo zone = districtMap.get(secondaryList.getItemAtPosition(position));
            Intent intent = new Intent();
            intent.putExtra("zone_info", zone);
            setResult(Activity.RESULT_OK, intent);
            finish();
            return;
        }

        setBusy(true);
        inSecondLevel = true;
        int zoneId = 0;

        // List equality compares contents: if the right list still holds the normal city list,
        // position indexes currentCityNames; otherwise the tap was on a search hit.
        if (currentCityNames.equals(secondaryAdapter.getData())) {
            // The whole city list moves to the left with the clicked city selected, e.g. the third
            // city stays highlighted at position 2.
            showItemsAt(new ArrayList<String>(cityMap.keySet()), position);

            zoneId = cityMap.get(currentCityNames.get(position)).getCityId();

        } else {
            // For a search hit only that one city is shown on the left at index 0, and its id
            // comes from searchResult.
            List<String> cities = new ArrayList<String>();
            String searchCity = secondaryAdapter.getData().get(position);
            cities.add(searchCity);
            ZoneInfo zoneInfo = searchResult.get(searchCity);
            zoneId = zoneInfo.getCityId();
            primaryAdapter.setNotifyOnChange(true);
            showItemsAt(cities, 0);
        }

        loadZones(zoneId);
    }

    @Override
    protected void backToFirstLevel() {
        super.backToFirstLevel();
        // Restores the province list with the earlier province reselected, and puts the cities
        // from cityMap back into the right list.
        showItemsAt(new ArrayList<String>(provinceMap.keySet()), provincePosition);
        currentCityNames = new ArrayList<String>(cityMap.keySet());
        setSecondaryItems(currentCityNames);
        inSecondLevel = false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setBusy(false);
        loadProvinces();
    }

}
