/*
 * Fills rows of the welfare application list. newView inflates a row and keeps a view holder in
 * its tag, and bindView writes the entity's name, address, phone, consumption record and insert
 * date into it.
 */
package com.elremex.colorfulhealth.ui.more;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.elremex.colorfulhealth.R;
import com.elremex.colorfulhealth.adapter.BaseListAdapter;
import com.elremex.colorfulhealth.entity.WelfareInfo;

import java.util.List;

class WelfareAdapter extends BaseListAdapter<WelfareInfo> {

	final WelfareUI ui;

	public WelfareAdapter(WelfareUI ui, Context context, List<WelfareInfo> obj) {
		super(context, obj);
		this.ui = ui;
	}

	@Override
	public View newView(Context context, WelfareInfo data, ViewGroup parent) {
		View view = LayoutInflater.from(context).inflate(
				R.layout.item_welfare_list, null);
		view.setTag(new WelfareViewHolder(ui, view));
		return view;
	}

	@Override
	public void bindView(View view, Context context, WelfareInfo data,
			int pos) {
		WelfareViewHolder holder = (WelfareViewHolder) view.getTag();
		holder.name.setText(data.getName());
		// Address and phone are shown after fixed label prefixes.
		holder.address.setText("地址：" + data.getAddr());
		holder.phone.setText("电话：" + data.getTel());
		holder.description.setText(data.getConsumeRecord());
		// The status text is the same processing label for every row; no field of the entity is
		// read for it.
		holder.state.setText("申请状态：处理中");
		holder.date.setText(data.getInsertDt());
	}

}
