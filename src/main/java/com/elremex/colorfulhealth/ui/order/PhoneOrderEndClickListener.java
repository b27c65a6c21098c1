/*
 * Click handler that takes the OrderInfo stored as the clicked view's tag and passes it to the
 * owning PhoneOrderDetail's endOrder.
 */
package com.elremex.colorfulhealth.ui.order;

import android.view.View;
import android.view.View.OnClickListener;

import com.elremex.colorfulhealth.entity.OrderInfo;

class PhoneOrderEndClickListener implements OnClickListener {

	final PhoneOrderDetail owner;

	PhoneOrderEndClickListener(PhoneOrderDetail owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View view) {
		OrderInfo order = (OrderInfo) view.getTag();
		owner.endOrder(order);
	}

}
