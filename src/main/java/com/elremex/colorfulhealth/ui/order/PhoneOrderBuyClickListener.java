/*
 * Click handler on a phone order detail that starts purchase of the order taken from the clicked
 * view's tag.
 */
package com.elremex.colorfulhealth.ui.order;

import android.view.View;
import android.view.View.OnClickListener;

import com.elremex.colorfulhealth.entity.OrderInfo;
import com.elremex.colorfulhealth.entity.ServiceInfo;
import com.elremex.colorfulhealth.ui.inquiring.BuyServiceUI;

class PhoneOrderBuyClickListener implements OnClickListener {

	final PhoneOrderDetail owner;

	PhoneOrderBuyClickListener(PhoneOrderDetail owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		OrderInfo order = (OrderInfo) v.getTag();
		// Only state value 1 acts. The service type is fixed to PhoneOrderDetail.phoneOrderType
		// rather than taken from the order, and the order itself goes along to the buy screen.
		if (order.getOrderState() == 1) {
			ServiceInfo info = new ServiceInfo();
			info.setPrice(order.getFee());
			info.setServiceType(PhoneOrderDetail.phoneOrderType);
			info.setDoctorId(order.getDoctorid());
			BuyServiceUI.startBuyWithOrder(owner.currentActivity, info, order);
		}
	}

}
