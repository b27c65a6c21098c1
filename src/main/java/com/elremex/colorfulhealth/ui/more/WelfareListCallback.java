/*
 * Receives the welfare applications from the server and gives them to the screen's adapter; a
 * missing response or missing data leaves the adapter's current rows unchanged.
 */
package com.elremex.colorfulhealth.ui.more;

import com.android.volley.Response;
import com.elremex.chwp.net.ApiResponse;
import com.elremex.colorfulhealth.entity.WelfareInfo;

import java.util.List;

class WelfareListCallback implements Response.Listener<ApiResponse> {

	final WelfareUI ui;

	WelfareListCallback(WelfareUI ui) {
		super();
		this.ui = ui;
	}

	@Override
	public void onResponse(ApiResponse result) {
		if (result != null && result.getData() != null) {
			List<WelfareInfo> list = (List<WelfareInfo>) result.getData();
			ui.adapter.setData(list);
			if (list != null && !list.isEmpty()) {

			}
		}
	}
}
