/*
 * Click handler for an online order button: it reads the OrderInfo stored as the clicked view's
 * tag and either starts buying the service or opens the doctor's detail.
 */
package com.elremex.colorfulhealth.ui.order;

import android.view.View;
import android.view.View.OnClickListener;

import com.elremex.colorfulhealth.entity.OrderInfo;
import com.elremex.colorfulhealth.entity.ServiceInfo;
import com.elremex.colorfulhealth.ui.inquiring.BuyServiceUI;
import com.elremex.colorfulhealth.ui.inquiring.DoctorDetailUI;

class OnlineOrderDetailClickListener implements OnClickListener {

	final OnlineOrderDetail owner;

	OnlineOrderDetailClickListener(OnlineOrderDetail owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		OrderInfo order = (OrderInfo) v.getTag();
		// With state value 1, the purchase screen gets a ServiceInfo built from the order's fee,
		// type and doctor id. Any other state opens the doctor detail, and only when doctorInfo is
		// loaded.
		if (order.getOrderState() == 1) {
			ServiceInfo info = new ServiceInfo();
			info.setPrice(order.getFee());
			info.setServiceType(order.getOrderType());
			info.setDoctorId(order.getDoctorid());
			BuyServiceUI.startBuy(owner.currentActivity, info);
		} else if (owner.doctorInfo != null) {
			DoctorDetailUI.startDetail(owner.currentActivity, owner.doctorInfo);
		}
	}

}
