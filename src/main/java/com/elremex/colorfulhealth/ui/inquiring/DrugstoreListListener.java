/*
 * Receives the parsed drugstore list, fills the screen's adapter and shows the number of entries
 * in the result text.
 */
package com.elremex.colorfulhealth.ui.inquiring;

import com.elremex.colorfulhealth.R;
import com.elremex.colorfulhealth.entity.DrugstoreInfo;

import com.android.volley.Response;

import java.util.List;

/**
 * @ClassName: DrugstoreListListener
 * @Description: 药店列表请求回调
 */
class DrugstoreListListener implements Response.Listener<List<DrugstoreInfo>> {
    final DrugstoreListUI ui;

    DrugstoreListListener(DrugstoreListUI ui) {
        this.ui = ui;
    }

    @Override
    public void onResponse(List<DrugstoreInfo> response) {
        // Loading is dismissed before the null check, so a null reply still clears the indicator
        // but leaves the list and count unchanged.
        ui.dismissLoading();
        if (response != null) {
            ui.adapter.setData(response);
            ui.resultInfo.setText(ui.getString(R.string.inquire_drugstop_list_info, response.size()));
        }
    }
}
