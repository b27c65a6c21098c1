/*
 * List adapter for the area selector, where each row is a single text view holding a province,
 * city or district name.
 */
package com.elremex.colorfulhealth.ui.pregnant;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elremex.colorfulhealth.R;
import com.elremex.colorfulhealth.adapter.BaseListAdapter;
import com.elremex.colorfulhealth.entity.ZoneSelectorItem;
import com.elremex.colorfulhealth.manager.AppManager;

import java.util.List;

/**
 * 地区选择列表的适配器：每行显示省、市或区的名称
 */
class AreaAdapter extends BaseListAdapter<ZoneSelectorItem> {

	final AreaSelector2UI selector;

	AreaAdapter(AreaSelector2UI selector, Context context) {
		super(context);
		this.selector = selector;
	}

	@Override
	public View newView(Context context, ZoneSelectorItem item, ViewGroup parent) {
		// bindView casts the inflated root to TextView, so the row layout's root must be a
		// TextView.
		return LayoutInflater.from(context).inflate(
				R.layout.item_list_single_textview, null);
	}

	// 按关键字在所有省、市、区中搜索（后台线程）
	@Override
	public List<ZoneSelectorItem> filterItems(CharSequence filterPattern,
			List<ZoneSelectorItem> items) {
		// Ignores the items passed in and searches the zone DAO by the pattern, so results can
		// include areas that are not in the current list.
		return AppManager.getInstance().getDatabase().getZoneInfoDao()
				.searchZones(filterPattern.toString());
	}

	@Override
	public void bindView(View item, Context context, ZoneSelectorItem data, int pos) {
		((TextView) item).setText(data.getShowName());
	}
}
