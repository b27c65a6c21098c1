package com.elremex.colorfulhealth.ui.more;

import com.a.a.x;
import com.elremex.chwp.net.response.ResponseResult;
import com.elremex.colorfulhealth.entity.ShoppingAddressInfo;

import java.util.List;

class DeliveryAddressListCallback implements x<ResponseResult> {

	final ChoiceMyDeliveryAddressUI ui;

	DeliveryAddressListCallback(ChoiceMyDeliveryAddressUI ui) {
		super();
		this.ui = ui;
	}

	@Override
	public void a(ResponseResult result) {
		if (result != null && result.getData() != null) {
			final List<ShoppingAddressInfo> list = (List<ShoppingAddressInfo>) result
					.getData();
			ui.cacheAddresses(list);
		}
	}
}
