/*
 * Looks up a welfare row's six text views once, when the row is created, so WelfareAdapter can
 * rebind recycled rows without searching again.
 */
package com.elremex.colorfulhealth.ui.more;

import android.view.View;
import android.widget.TextView;

import com.elremex.colorfulhealth.R;

class WelfareViewHolder {

	final WelfareUI ui;

	TextView phone;

	TextView name;

	TextView address;

	TextView description;

	TextView state;

	TextView date;

	public WelfareViewHolder(WelfareUI ui, View view) {
		super();
		this.ui = ui;
		phone = (TextView) view.findViewById(R.id.phone);
		name = (TextView) view.findViewById(R.id.name);
		address = (TextView) view.findViewById(R.id.address);
		description = (TextView) view.findViewById(R.id.description);
		state = (TextView) view.findViewById(R.id.state);
		date = (TextView) view.findViewById(R.id.date);

	}

}
