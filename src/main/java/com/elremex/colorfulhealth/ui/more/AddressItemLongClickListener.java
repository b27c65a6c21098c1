/*
 * Handles a long press on an address row by reading that row's cursor into an address entity and
 * asking the screen to confirm deleting it.
 */
package com.elremex.colorfulhealth.ui.more;

import android.database.Cursor;
import android.view.View;
import android.widget.AdapterView;

import com.elremex.colorfulhealth.entity.ShoppingAddressInfo;
import com.elremex.colorfulhealth.manager.AppManager;

class AddressItemLongClickListener implements
		AdapterView.OnItemLongClickListener {

	final ChoiceMyDeliveryAddressUI ui;

	AddressItemLongClickListener(ChoiceMyDeliveryAddressUI ui) {
		super();
		this.ui = ui;
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view,
			int position, long id) {
		Object obj = parent.getItemAtPosition(position);
		if (obj != null) {
			Cursor cursor = (Cursor) obj;
			ShoppingAddressInfo address = AppManager
					.getInstance().getDatabase().getShoppingAddressDao()
					.fromCursor(cursor);
			ui.confirmDelete(address);
		}

		// Returning true marks the long press as consumed, so the list does not also fire an
		// ordinary click for it; this holds even when the row yields nothing.
		return true;
	}

}
