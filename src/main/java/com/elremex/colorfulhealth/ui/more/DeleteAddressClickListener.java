/*
 * Dialog button handler that carries the address chosen for deletion and passes it to the screen's
 * delete step; it does not check which button was pressed.
 */
package com.elremex.colorfulhealth.ui.more;

import android.content.DialogInterface;

import com.elremex.colorfulhealth.entity.ShoppingAddressInfo;

class DeleteAddressClickListener implements
		DialogInterface.OnClickListener {

	final ChoiceMyDeliveryAddressUI ui;

	final ShoppingAddressInfo info;

	DeleteAddressClickListener(ChoiceMyDeliveryAddressUI ui,
			ShoppingAddressInfo info) {
		super();
		this.ui = ui;
		this.info = info;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		ui.deleteAddress(info);
	}

}
