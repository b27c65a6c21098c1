/*
 * Handles a tap on an address row. The row's cursor is read into an address entity, which is then
 * either returned to the calling screen or opened for editing, depending on the screen's mode.
 */
package com.elremex.colorfulhealth.ui.more;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.view.View;
import android.widget.AdapterView;

import com.elremex.colorfulhealth.entity.ShoppingAddressInfo;
import com.elremex.colorfulhealth.manager.AppManager;

class AddressItemClickListener implements
		AdapterView.OnItemClickListener {

	final ChoiceMyDeliveryAddressUI ui;

	AddressItemClickListener(ChoiceMyDeliveryAddressUI ui) {
		super();
		this.ui = ui;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view,
			int position, long id) {
		final Object obj = parent.getItemAtPosition(position);
		if (obj != null) {
			final Cursor cursor = (Cursor) obj;
			final ShoppingAddressInfo address = AppManager
					.getInstance().getDatabase().getShoppingAddressDao()
					.fromCursor(cursor);
			// In choice mode, the address goes back under the extra key shopping_address with
			// RESULT_OK and this screen closes; otherwise an edit screen opens for it.
			if (ui.choiceMode) {
				final Intent it = new Intent();
				it.putExtra("shopping_address", address);
				ui.setResult(Activity.RESULT_OK, it);
				ui.finish();
			} else {
				AddDeliveryAddressUI.launch(
						ui.currentActivity, address);
			}
		}
	}

}
