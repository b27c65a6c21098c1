/*
 * List adapter that fills each OrderInfo row of MyOrderListUI with the doctor name, the fee and a
 * Chinese label for the order type. newView inflates the row layout without a parent, and bindView
 * fills its three text views.
 */
package com.elremex.colorfulhealth.ui.order;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elremex.colorfulhealth.R;
import com.elremex.colorfulhealth.adapter.BaseListAdapter;
import com.elremex.colorfulhealth.entity.OrderInfo;

class OrderListAdapter extends BaseListAdapter<OrderInfo> {

	final MyOrderListUI owner;

	public OrderListAdapter(MyOrderListUI owner, Context context) {
		super(context);
		this.owner = owner;
	}

	@Override
	public View newView(Context context, OrderInfo data, ViewGroup viewGroup) {
		return LayoutInflater.from(context).inflate(R.layout.item_order_list,
				null);
	}

	@Override
	public void bindView(View view, Context context,
			OrderInfo data, int position) {
		TextView nameView = (TextView) view
				.findViewById(R.id.name);
		TextView feeView = (TextView) view
				.findViewById(R.id.fee);
		TextView typeView = (TextView) view
				.findViewById(R.id.order__type);
		// The fee is formatted into a fixed prefix, so a fee of 50 shows as 费用:50.
		feeView.setText(String.format("费用:%s", data.getFee()));
		nameView.setText(data.getDocName());
		// Types 1 to 5 map to fixed labels, and type 5 also blanks the fee text. Any other type
		// sets no label, so typeView keeps whatever text it already had.
		switch (data.getOrderType()) {
		case 1:
			typeView.setText("图文咨询");
			break;
		case 2:
			typeView.setText("电话咨询");
			break;
		case 3:
			typeView.setText("私人医生");
			break;
		case 4:
			typeView.setText("门诊预约");
			break;
		case 5:
			typeView.setText("中医预约");
			feeView.setText("");
			break;
		}
		nameView.setText(data.getDocName());
	}

}
