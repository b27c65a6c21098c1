/*
 * Looks up a recommended-app row's child views once, when the row is created, so the adapter can
 * rebind the row without searching again.
 */
package com.elremex.colorfulhealth.ui.more;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.elremex.colorfulhealth.R;

class AppRecommendViewHolder {

	final AppReCommendUI ui;

	ImageView icon;

	TextView count;

	TextView name;

	TextView size;

	TextView description;

	TextView downloadBtn;

	public AppRecommendViewHolder(AppReCommendUI ui, View view) {
		super();
		this.ui = ui;
		icon = (ImageView) view.findViewById(R.id.icon);
		count = (TextView) view.findViewById(R.id.count);
		name = (TextView) view.findViewById(R.id.name);
		size = (TextView) view.findViewById(R.id.size);
		description = (TextView) view.findViewById(R.id.description);
		// The download view is a TextView used as a button; the adapter enables it and gives it
		// the click handler.
		downloadBtn = (TextView) view.findViewById(R.id.download_btn);

	}

}
