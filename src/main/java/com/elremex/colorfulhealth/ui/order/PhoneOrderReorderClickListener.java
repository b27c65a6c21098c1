/*
 * Click handler on a phone order detail that opens the doctor's detail screen, and does nothing
 * while the owner's doctorInfo is still null.
 */
package com.elremex.colorfulhealth.ui.order;

import android.view.View;
import android.view.View.OnClickListener;

import com.elremex.colorfulhealth.ui.inquiring.DoctorDetailUI;

class PhoneOrderReorderClickListener implements OnClickListener {

	final PhoneOrderDetail owner;

	PhoneOrderReorderClickListener(PhoneOrderDetail owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		if (owner.doctorInfo != null) {
			DoctorDetailUI.startDetail(owner.currentActivity, owner.doctorInfo);
		}
	}

}
