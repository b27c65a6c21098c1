/*
 * Volley success callback for BabyCareUI's dose request. It hides the empty layout, shows the
 * returned doses in the adapter and passes them to VaccineCacheSaveTask on a background thread.
 */
package com.elremex.colorfulhealth.ui.baby;

import android.view.View;

import com.android.volley.Response;
import com.elremex.chwp.net.ApiResponse;
import com.elremex.colorfulhealth.c.AppCacheManager;
import com.elremex.colorfulhealth.async.executor.TaskExecutor;
import com.elremex.colorfulhealth.entity.UserVaccineDose;

import java.util.ArrayList;
import java.util.List;

class VaccineListResponseListener implements Response.Listener<ApiResponse> {
    final BabyCareUI babyCareUI;

    VaccineListResponseListener(BabyCareUI babyCareUI) {

        this.babyCareUI = babyCareUI;
    }

    @Override
    public void onResponse(ApiResponse apiResponse) {
        if(apiResponse != null) {
            babyCareUI.emptyLayout.setVisibility(View.GONE);
            List<UserVaccineDose> doses = (List<UserVaccineDose>) apiResponse.getData();
            // The adapter gets its own list object, but the dose objects are shared with the save
            // task, which sets their user and baby ids.
            babyCareUI.adapter.setData(new ArrayList(doses));
            // The same cached JSON always gives the same id, so repeated downloads for one baby
            // save under one id. With nothing cached, the string hashed is "null:::BabyCare".
            int id = (AppCacheManager.getInstance().getBabyInfo() + ":::BabyCare").hashCode();
            TaskExecutor.execute(new VaccineCacheSaveTask(this, doses, id));
        }
    }
}
