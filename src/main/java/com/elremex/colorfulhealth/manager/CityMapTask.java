/*
 * Looks up the city zones of one province in the zone table and passes the resulting map to the
 * caller's DataCallback when the task posts its result.
 */
package com.elremex.colorfulhealth.manager;

import com.elremex.colorfulhealth.task.AsyncLoader;
import com.elremex.colorfulhealth.task.DataCallback;
import com.elremex.colorfulhealth.task.TaskResult;
import com.elremex.colorfulhealth.entity.ZoneInfo;

import java.util.Map;

class CityMapTask extends AsyncLoader<Map<String, ZoneInfo>> {
	final ZoneManager owner;
	final DataCallback callback;
	final int provinceId;

	CityMapTask(ZoneManager owner, int provinceId, DataCallback cb) {
		this.owner = owner;
		this.provinceId = provinceId;
		this.callback = cb;
	}

	@Override
	public TaskResult<Map<String, ZoneInfo>> doInBackground(TaskResult<Map<String, ZoneInfo>> result) {
		// provinceId is fixed at construction, so ZoneManager.loadCityMap builds a new task for
		// each lookup.
		result.setData(AppManager.getInstance().getDatabase().getZoneInfoDao().getCitiesByProvince(provinceId));
		return result;
	}

	@Override
	public void onPostExecute(TaskResult<Map<String, ZoneInfo>> result) {
		callback.onResult(result.getData());
	}
}
