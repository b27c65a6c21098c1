/*
 * Volley listener that puts a loaded order list into MyOrderListUI's adapter. A null response, or
 * one whose data is null, leaves the adapter's current rows untouched.
 */
package com.elremex.colorfulhealth.ui.order;

import java.util.List;

import com.android.volley.Response;
import com.elremex.chwp.net.ApiResponse;
import com.elremex.colorfulhealth.entity.OrderInfo;

class OrderListLoadCallback implements Response.Listener<ApiResponse> {

	final MyOrderListUI owner;

	OrderListLoadCallback(MyOrderListUI owner) {
		this.owner = owner;
	}

	@Override
	public void onResponse(ApiResponse result) {
		if (result == null)
			return;
		if (result.getData() != null) {
			// Unchecked cast: getData must already hold the parsed list of OrderInfo.
			List<OrderInfo> dataList = (List<OrderInfo>) result.getData();
			owner.adapter.setData(dataList);
		}
	}

}
