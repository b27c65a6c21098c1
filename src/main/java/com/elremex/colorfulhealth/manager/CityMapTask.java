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

	CityMapTask(ZoneManager org, int provinceId, DataCallback cb) {
		this.owner = org;
		this.provinceId = provinceId;
		this.callback = cb;
	}

	@Override
	public TaskResult<Map<String, ZoneInfo>> loadData(TaskResult<Map<String, ZoneInfo>> result) {
		result.setData(AppManager.getInstance().getDatabase().getZoneDao().getCityMap(provinceId));
		return result;
	}

	@Override
	public void onLoaded(TaskResult<Map<String, ZoneInfo>> result) {
		callback.onData(result.getData());
	}
}
