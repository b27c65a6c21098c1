/*
 * Serves zone data through a lazily created singleton. parseZones turns the area JSON into
 * ZoneInfo rows for LoadAreaTask, the lookups go straight to the zone DAO, and each load method
 * starts a fresh task that reports back through a DataCallback.
 */
package com.elremex.colorfulhealth.manager;

import android.content.Context;

import com.elremex.colorfulhealth.task.DataCallback;
import com.elremex.colorfulhealth.entity.ZoneInfo;

import java.util.ArrayList;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ZoneManager {

	private static ZoneManager instance = null;

	private ZoneManager() {

	}

	public static ZoneManager getInstance() {

		// Uses double-checked locking, so the lock is taken only while no instance exists yet.
		if (instance == null) {
			synchronized (ZoneManager.class) {
				if (instance == null) {
					instance = new ZoneManager();
				}
			}
		}

		return instance;
	}

	ArrayList<ZoneInfo> parseZones(JSONObject json) {
		ArrayList<ZoneInfo> zones = new ArrayList<ZoneInfo>();

		try {
			// Expects an object whose "list" member holds an array of zone objects. A missing or
			// unparseable list is caught, and an empty list is returned.
			JSONArray arrays = new JSONArray(json.getString("list"));
			for (int i = 0; i < arrays.length(); i++) {
				JSONObject object = arrays.optJSONObject(i);

				ZoneInfo info = new ZoneInfo();

				// Missing ids default to 0 and missing names to the empty string, so a partial
				// entry still yields a row.
				info.setProvinceId(object.optInt("province_id", 0));
				info.setProvinceName(object.optString("province_name", ""));

				info.setCityId(object.optInt("city_id", 0));
				info.setCityName(object.optString("city_name", ""));

				info.setDistrictId(object.optInt("district_id", 0));
				info.setDistrictName(object.optString("district_name", ""));

				zones.add(info);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return zones;

	}

	/**
	 * Looks up by district id, not by province or city id.
	 */
	public ZoneInfo getZone(int id) {
		return AppManager.getInstance().getDatabase().getZoneInfoDao().getDistrictById(id);
	}

	public ZoneInfo findZone(String province, String city, String district) {
		return AppManager.getInstance().getDatabase().getZoneInfoDao().findDistrict(province, city, district);
	}

	public void loadCityMap(int provinceId, DataCallback<Map<String, ZoneInfo>> callback) {
		// Each call builds and starts a new task.
		new CityMapTask(this, provinceId, callback).execute();
	}

	public void loadAreasFromAssets(Context context) {
		new LoadAreaTask(this, context).execute();
	}

	public void loadProvinceMap(DataCallback<Map<String, ZoneInfo>> callback) {
		new ProvinceMapTask(this, callback).execute();
	}
	
	public void loadDistrictMap(int cityId,DataCallback<Map<String, ZoneInfo>> callback) {
		new DistrictMapTask(this,cityId,callback).execute();
	}
}
