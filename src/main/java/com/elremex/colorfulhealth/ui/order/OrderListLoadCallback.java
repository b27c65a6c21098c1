package com.elremex.colorfulhealth.ui.order;

import java.util.List;

import com.a.a.x;
import com.elremex.chwp.net.ApiResponse;
import com.elremex.colorfulhealth.entity.OrderInfo;

class OrderListLoadCallback implements x<ApiResponse> {

	final MyOrderListUI owner;

	OrderListLoadCallback(MyOrderListUI owner) {
		this.owner = owner;
	}

	@Override
	public void a(ApiResponse result) {
		if (result == null)
			return;
		if (result.getData() != null) {
			List<OrderInfo> dataList = (List<OrderInfo>) result.getData();
			owner.adapter.setData(dataList);
		}
	}

}
