/*
 * Gson type token that captures List of OrderInfo as a runtime generic type for parsing; the owner
 * is only stored.
 */
package com.elremex.colorfulhealth.ui.order;

import com.elremex.colorfulhealth.entity.OrderInfo;
import com.google.gson.reflect.TypeToken;

import java.util.List;

class OrderListTypeToken extends TypeToken<List<OrderInfo>> {

	final MyOrderListUI owner;

	OrderListTypeToken(MyOrderListUI owner) {
		this.owner = owner;
	}
}
