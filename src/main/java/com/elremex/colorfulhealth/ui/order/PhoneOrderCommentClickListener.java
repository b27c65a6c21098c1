/*
 * Click handler that opens the comment screen for a phone order, passing a summary text and the
 * order read from the view's tag.
 */
package com.elremex.colorfulhealth.ui.order;

import android.view.View;
import android.view.View.OnClickListener;

import com.elremex.colorfulhealth.R;
import com.elremex.colorfulhealth.entity.OrderInfo;
import com.elremex.colorfulhealth.manager.MasterManager;
import com.elremex.colorfulhealth.ui.CommentUI;

class PhoneOrderCommentClickListener implements OnClickListener {

	final PhoneOrderDetail owner;

	PhoneOrderCommentClickListener(PhoneOrderDetail owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View view) {
		OrderInfo order = (OrderInfo) view.getTag();
		StringBuilder builder = new StringBuilder();
		// Without doctorInfo the summary stays empty. Otherwise it holds three lines: the doctor
		// name, the fee, and the patient label followed by the current user's name.
		if (owner.doctorInfo != null) {
			builder.append(owner.getString(R.string.inquire_order_doctor_name,
					owner.doctorInfo.getName()));
			builder.append("\n");
			builder.append("费用：");
			builder.append(order.getFee());
			builder.append("\n");
			builder.append(owner.getString(R.string.inquire_order_patient_name));
			builder.append(MasterManager.getInstance().getMaster().getUserName());
		}
		// The tagged order object itself is changed: its type is overwritten with the phone order
		// type before it goes to the comment screen.
		order.setOrderType(PhoneOrderDetail.phoneOrderType);
		CommentUI.startComment(owner.getBaseActivity(), builder.toString(), order);
	}

}
