/*
 * Fills rows of the recommended-apps list with an icon, name and description, and opens an app's
 * download link when its button is pressed. newView keeps a view holder in each row's tag.
 * bindView reads that holder back and puts the row's app entity in the button's tag, so the one
 * shared click handler knows which app was chosen.
 */
package com.elremex.colorfulhealth.ui.more;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.elremex.colorfulhealth.R;
import com.elremex.colorfulhealth.adapter.BaseListAdapter;
import com.elremex.colorfulhealth.entity.AppInfo;
import com.elremex.colorfulhealth.manager.AvatarLoader;

class AppRecommendAdapter extends BaseListAdapter<AppInfo> implements
		View.OnClickListener {

	final AppReCommendUI ui;

	public AppRecommendAdapter(AppReCommendUI ui, Context context) {
		super(context);
		this.ui = ui;
	}

	@Override
	public View newView(Context context, AppInfo data, ViewGroup parent) {
		final View view = LayoutInflater.from(context).inflate(
				R.layout.item_app_recommend_list, null);
		view.setTag(new AppRecommendViewHolder(ui, view));
		return view;
	}

	@Override
	public void bindView(View view, Context context, AppInfo data, int pos) {
		final AppRecommendViewHolder holder = (AppRecommendViewHolder) view
				.getTag();
		AvatarLoader.getInstance().displayImage(
				AvatarLoader.buildFaceUrl(data.getIconPath()), holder.icon);
		holder.name.setText(data.getAppName());
		holder.description.setText(data.getDescription());
		holder.downloadBtn.setTag(data);
		// Recycled rows may carry a button disabled by an earlier press, so it is enabled again
		// for the app now shown.
		holder.downloadBtn.setEnabled(true);
		holder.downloadBtn.setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		final AppInfo appInfo = (AppInfo) view.getTag();
		if (appInfo.getLoadPath() != null) {
			final Uri uri = Uri.parse(appInfo.getLoadPath());
			final Intent it = new Intent(Intent.ACTION_VIEW, uri);
			ui.startActivity(it);
			view.setEnabled(false);
		}
	}

}
