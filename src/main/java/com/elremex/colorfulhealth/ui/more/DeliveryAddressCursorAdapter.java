/*
 * Shows stored shopping addresses from a database cursor, one row per address; each row is
 * converted to an entity before its fields are written into the row's text views.
 */
package com.elremex.colorfulhealth.ui.more;

import android.content.Context;
import android.database.Cursor;
import android.support.v4.widget.CursorAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elremex.colorfulhealth.R;
import com.elremex.colorfulhealth.entity.ShoppingAddressInfo;
import com.elremex.colorfulhealth.manager.AppManager;

class DeliveryAddressCursorAdapter extends CursorAdapter {

	
	final ChoiceMyDeliveryAddressUI ui;

	
	public DeliveryAddressCursorAdapter(ChoiceMyDeliveryAddressUI ui, Context context,
			Cursor c) {
		// false turns off automatic requery; the list is refreshed instead by running its filter,
		// which supplies a new cursor.
		super(context, c, false);
		this.ui = ui;
	}

	@Override
	public void bindView(View view, Context context, Cursor cursor) {
		final ShoppingAddressInfo info = AppManager
				.getInstance().getDatabase().getShoppingAddressDao()
				.fromCursor(cursor);
		final TextView name = (TextView) view
				.findViewById(R.id.name);
		final TextView addr = (TextView) view
				.findViewById(R.id.address);
		// Example: user name A and phone 123 give "A,123"; the address line joins area and address
		// with no separator, then adds a comma and the post code.
		name.setText(info.getUserName());
		name.append(",");
		name.append(info.getPhoneNumner());
		addr.setText(info.getArea());
		addr.append(info.getAddress());
		addr.append(",");
		addr.append(info.getPostCode());
	}

	@Override
	public View newView(Context context, Cursor cursor, ViewGroup parent) {
		return LayoutInflater.from(context).inflate(
				R.layout.item_shoping_address_list, null);
	}

}
