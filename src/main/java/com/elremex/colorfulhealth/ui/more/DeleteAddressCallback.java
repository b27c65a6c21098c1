/*
 * After the server confirms a deletion, removes the same address from the local database by its id
 * and reloads the list through an empty-text filter, so the row disappears only once the server
 * has answered.
 */
package com.elremex.colorfulhealth.ui.more;

import com.android.volley.Response;
import com.elremex.chwp.net.ApiResponse;
import com.elremex.colorfulhealth.entity.ShoppingAddressInfo;
import com.elremex.colorfulhealth.manager.AppManager;

class DeleteAddressCallback implements Response.Listener<ApiResponse> {

	final ChoiceMyDeliveryAddressUI ui;

	final ShoppingAddressInfo info;

	DeleteAddressCallback(ChoiceMyDeliveryAddressUI ui,
			ShoppingAddressInfo info) {
		super();
		this.ui = ui;
		this.info = info;
	}

	@Override
	public void onResponse(ApiResponse result) {
		AppManager.getInstance().getDatabase().getShoppingAddressDao()
				.deleteById(info.getId());
		ui.adapter.getFilter().filter("");
	}

}
