package com.elremex.colorfulhealth.ui.baby;

import com.elremex.chwp.net.ApiResponse;
import com.elremex.colorfulhealth.c.AppCacheManager;
import com.elremex.colorfulhealth.entity.BabyInfo;
import com.elremex.colorfulhealth.manager.ApiUrlBuilder;

/**
 * Handles the baby info response for the vaccination screen: it closes the loading indicator,
 * stores the baby, starts loading its doses and caches the baby as JSON.
 */
class VaccinationLoadCallback implements com.android.volley.Response.Listener<ApiResponse> {
    final VaccinationUI ui;

    VaccinationLoadCallback(VaccinationUI ui) {
        this.ui = ui;
    }

    @Override
    public void onResponse(ApiResponse t) {
        // Runs before the null checks, so the indicator closes even when no baby comes back.
        ui.dismissLoading();
        if (t != null) {
            final BabyInfo baby = (BabyInfo) t.getData();
            if (baby != null) {
                // The baby is assigned before loadDosesFromNet is called, so the field is already
                // set when that call runs.
                ui.babyInfo = baby;
                ui.loadDosesFromNet();
                AppCacheManager.getInstance().setBabyInfo(ApiUrlBuilder.getGson().toJson(baby));
            }
        }
    }
}
