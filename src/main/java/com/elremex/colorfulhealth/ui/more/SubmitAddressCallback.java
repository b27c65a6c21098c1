/*
 * Success handler for saving a delivery address: in add mode a non-empty reply is stored as the
 * address's insert date, then the address is upserted into the local database, loading is
 * dismissed, a toast is shown and the add screen closes. Edit mode skips the insert-date step and
 * keeps the existing date.
 */
package com.elremex.colorfulhealth.ui.more;

import android.text.TextUtils;

import com.android.volley.Response;
import com.elremex.chwp.net.ApiResponse;
import com.elremex.colorfulhealth.manager.AppManager;

class SubmitAddressCallback implements Response.Listener<ApiResponse> {

    final AddDeliveryAddressUI addressUI;

    SubmitAddressCallback(AddDeliveryAddressUI addressUI) {
        this.addressUI = addressUI;
    }

    @Override
    public void onResponse(ApiResponse response) {
        if (!addressUI.editMode && !TextUtils.isEmpty(response.getData().toString()))
            addressUI.address.setInsertDate(response.getData().toString());
        AppManager.getInstance().getDatabase().getShoppingAddressDao().upsertAddress(addressUI.address);
        addressUI.dismissLoading();
        addressUI.showToast("信息已提交");
        addressUI.finish();
    }
}
