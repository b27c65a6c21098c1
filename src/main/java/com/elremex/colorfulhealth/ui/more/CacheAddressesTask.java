/*
 * Upserts each address from a server list into the local database in doInBackground. Then, in
 * onPostExecute, it hides the loading indicator and refreshes the list. The refresh runs the
 * adapter's filter with empty text, which reloads the stored addresses, so the rows reflect the
 * finished writes.
 */
package com.elremex.colorfulhealth.ui.more;

import com.elremex.colorfulhealth.entity.ShoppingAddressInfo;
import com.elremex.colorfulhealth.manager.AppManager;
import com.elremex.colorfulhealth.task.AsyncLoader;
import com.elremex.colorfulhealth.task.TaskResult;

import java.util.List;

class CacheAddressesTask extends
		AsyncLoader<Boolean> {

	final ChoiceMyDeliveryAddressUI ui;
	
	final List addresses;

	CacheAddressesTask(ChoiceMyDeliveryAddressUI ui, List addresses) {
		super();
		this.ui = ui;
		this.addresses = addresses;
	}

	@Override
	public TaskResult<Boolean> doInBackground(
			TaskResult<Boolean> result) {
		for (ShoppingAddressInfo addressInfo : (List<ShoppingAddressInfo>) addresses) {
			AppManager.getInstance().getDatabase().getShoppingAddressDao()
					.upsertAddress(addressInfo);
		}
		result.setData(true);
		return result;
	}

	@Override
	public void onPostExecute(
			TaskResult<Boolean> result) {
		ui.dismissLoading();
		ui.adapter.getFilter().filter("");
	}

}
