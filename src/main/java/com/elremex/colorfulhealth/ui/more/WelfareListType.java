/*
 * Gson type token holding the generic type List of WelfareInfo, for parsing welfare lists.
 */
package com.elremex.colorfulhealth.ui.more;

import com.elremex.colorfulhealth.entity.WelfareInfo;
import com.google.gson.reflect.TypeToken;

import java.util.List;

class WelfareListType extends
		TypeToken<List<WelfareInfo>> {

	final WelfareUI ui;

	WelfareListType(WelfareUI ui) {
		super();
		this.ui = ui;
	}


}
