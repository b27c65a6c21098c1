/*
 * Click handler that opens the doctor detail screen from an online order detail, passing the
 * owner's current activity and its stored doctor info.
 */
package com.elremex.colorfulhealth.ui.order;

import android.view.View;
import android.view.View.OnClickListener;

import com.elremex.colorfulhealth.ui.inquiring.DoctorDetailUI;

class DoctorDetailClickListener implements OnClickListener {

	final OnlineOrderDetail owner;

	DoctorDetailClickListener(OnlineOrderDetail owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		DoctorDetailUI.startDetail(owner.currentActivity, owner.doctorInfo);

	}

}
