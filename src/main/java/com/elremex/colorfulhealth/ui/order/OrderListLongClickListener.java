/*
 * Long-click listener for the order list that consumes every long press by returning true and does
 * nothing else, so no further handling of the press follows.
 */
package com.elremex.colorfulhealth.ui.order;

import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemLongClickListener;

class OrderListLongClickListener implements OnItemLongClickListener {

	final MyOrderListUI owner;

	OrderListLongClickListener(MyOrderListUI owner) {
		this.owner = owner;
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view,
			int position, long id) {
		return true;
	}

}
