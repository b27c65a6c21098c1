/*
 * Turns a loaded zone map into ZoneSelectorItem rows tagged with AreaSelector2UI's current step,
 * which tells AreaItemClickListener the level of a later tap, and replaces the adapter's data.
 */
package com.elremex.colorfulhealth.ui.pregnant;

import com.elremex.colorfulhealth.entity.ZoneInfo;
import com.elremex.colorfulhealth.entity.ZoneSelectorItem;
import com.elremex.colorfulhealth.task.DataCallback;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 省、市、区列表加载完成：按当前级别显示到列表中
 */
class ZoneCallback implements DataCallback<Map<String, ZoneInfo>> {

	final AreaSelector2UI selector;

	ZoneCallback(AreaSelector2UI selector) {
		this.selector = selector;
	}

	@Override
	public void onResult(Map<String, ZoneInfo> result) {
		List<ZoneSelectorItem> items = new ArrayList<ZoneSelectorItem>();
		// A null result still reaches setData with an empty list, which clears the previous
		// level's rows.
		if (result != null) {
			for (Map.Entry<String, ZoneInfo> entry : result.entrySet()) {
				// step is read when the reply arrives, not when the load was requested.
				items.add(new ZoneSelectorItem(selector.step, entry.getKey(),
						entry.getValue()));
			}
		}
		selector.adapter.setData(items);
	}
}
