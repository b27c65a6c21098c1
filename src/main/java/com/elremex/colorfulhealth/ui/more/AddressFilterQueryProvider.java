/*
 * Supplies the cursor the address list uses whenever its filter runs; the constraint text is only
 * logged, and every query returns all stored shopping addresses.
 */
package com.elremex.colorfulhealth.ui.more;

import android.database.Cursor;
import android.widget.FilterQueryProvider;

import com.elremex.colorfulhealth.manager.AppManager;
import com.elremex.chwp.util.log.Logger;

class AddressFilterQueryProvider implements FilterQueryProvider {

	final ChoiceMyDeliveryAddressUI ui;

	AddressFilterQueryProvider(ChoiceMyDeliveryAddressUI ui) {
		super();
		this.ui = ui;
	}

	@Override
	public Cursor runQuery(CharSequence constraint) {
		Logger.d("",
				"  runQuery   " + constraint);
		return AppManager.getInstance().getDatabase().getShoppingAddressDao().queryAll();
	}

}
