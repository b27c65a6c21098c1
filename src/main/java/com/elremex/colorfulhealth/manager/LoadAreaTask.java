/*
 * Rebuilds the zone table from the asset file/area.json: it reads the JSON, turns it into ZoneInfo
 * rows through ZoneManager.parseZones, then clears the table and saves them. The result carries no
 * data.
 */
package com.elremex.colorfulhealth.manager;

import android.content.Context;
import android.content.res.AssetManager;

import com.elremex.chwp.util.StreamUtils;
import com.elremex.colorfulhealth.task.AsyncLoader;
import com.elremex.colorfulhealth.task.TaskResult;
import com.elremex.colorfulhealth.entity.ZoneInfo;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

class LoadAreaTask extends AsyncLoader<List<ZoneInfo>> {
	final ZoneManager owner;
	final Context context;

	LoadAreaTask(ZoneManager owner, Context ctx) {
		this.owner = owner;
		this.context = ctx;
	}

	@Override
	public TaskResult<List<ZoneInfo>> doInBackground(TaskResult<List<ZoneInfo>> result) {
		// 加载城市数据
		AssetManager asset = context.getAssets();

		try {
			String json = StreamUtils.readStream(asset.open("file/area.json"));

			ArrayList<ZoneInfo> zones = owner.parseZones(new JSONObject(json));

			// A read or JSON error thrown earlier skips the clear and leaves the old rows. But
			// parseZones catches its own errors and may return an empty list, which empties the
			// table.
			AppManager.getInstance().getDatabase().getZoneInfoDao().clearAll();
			AppManager.getInstance().getDatabase().getZoneInfoDao().saveAll(zones);
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}

		return result;
	}

	@Override
	public void onPostExecute(TaskResult<List<ZoneInfo>> result) {
	}
}
