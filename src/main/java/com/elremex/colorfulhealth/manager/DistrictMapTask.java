/*
 * Looks up the district zones of one city in the zone table and hands the resulting map to the
 * DataCallback given at construction.
 */
package com.elremex.colorfulhealth.manager;

import com.elremex.colorfulhealth.task.AsyncLoader;
import com.elremex.colorfulhealth.task.DataCallback;
import com.elremex.colorfulhealth.task.TaskResult;
import com.elremex.colorfulhealth.entity.ZoneInfo;

import java.util.Map;

class DistrictMapTask extends AsyncLoader<Map<String, ZoneInfo>> {
	final ZoneManager owner;
	final DataCallback callback;
	final int cityId;

	DistrictMapTask(ZoneManager owner, int cityId, DataCallback cb) {
		this.owner = owner;
		this.cityId = cityId;
		this.callback = cb;
	}

	@Override
	public TaskResult<Map<String, ZoneInfo>> doInBackground(TaskResult<Map<String, ZoneInfo>> result) {
		result.setData(AppManager.getInstance().getDatabase().getZoneInfoDao().getDistrictsByCity(cityId));
		return result;
	}

	@Override
	public void onPostExecute(TaskResult<Map<String, ZoneInfo>> result) {
		// The callback gets the DAO's map as returned, with no filtering or null check in between.
		callback.onResult(result.getData());
	}
}
