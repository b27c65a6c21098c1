/*
 * Receives the address list from the server and hands it to the screen for local caching; a
 * missing response or missing data is ignored, leaving the current list as it is.
 */
package com.elremex.colorfulhealth.ui.more;

import com.android.volley.Response;
import com.elremex.chwp.net.ApiResponse;
import com.elremex.colorfulhealth.entity.ShoppingAddressInfo;

import java.util.List;

class DeliveryAddressListCallback implements Response.Listener<ApiResponse> {

	final ChoiceMyDeliveryAddressUI ui;

	DeliveryAddressListCallback(ChoiceMyDeliveryAddressUI ui) {
		super();
		this.ui = ui;
	}

	@Override
	public void onResponse(ApiResponse result) {
		if (result != null && result.getData() != null) {
			final List<ShoppingAddressInfo> list = (List<ShoppingAddressInfo>) result
					.getData();
			ui.cacheAddresses(list);
		}
	}
}
