/*
 * Gson type token that keeps the full generic type List of ShoppingAddressInfo, so a JSON array
 * can be parsed into address entities.
 */
package com.elremex.colorfulhealth.ui.more;

import com.elremex.colorfulhealth.entity.ShoppingAddressInfo;
import com.google.gson.reflect.TypeToken;

import java.util.List;

class ShoppingAddressListType extends
		TypeToken<List<ShoppingAddressInfo>> {

	final ChoiceMyDeliveryAddressUI ui;

	ShoppingAddressListType(ChoiceMyDeliveryAddressUI ui) {
		super();
		this.ui = ui;
	}

}
