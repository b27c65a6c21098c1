/*
 * Finishes the child edit screen after a successful save response. The edited baby gets the
 * current master user id, is cached as JSON, and is returned to the caller in the result intent.
 */
package com.elremex.colorfulhealth.ui.baby;

import android.app.Activity;
import android.content.Intent;

import com.elremex.chwp.net.ApiResponse;
import com.elremex.colorfulhealth.c.AppCacheManager;
import com.elremex.colorfulhealth.manager.ApiUrlBuilder;
import com.elremex.colorfulhealth.manager.MasterManager;

class ChildInfoSaveCallback implements com.android.volley.Response.Listener<ApiResponse> {

    final EditChildInfomationUI ui;

    ChildInfoSaveCallback(EditChildInfomationUI ui) {
        this.ui = ui;
    }

    @Override
    public void onResponse(ApiResponse t) {
        // Only a non-null response with code 0 counts as success; otherwise the screen stays open
        // and nothing changes.
        if (t != null && t.getCode() == 0) {
            // The user id is set before caching so that the stored JSON and the returned object
            // both carry it.
            ui.babyInfo.setUserId(MasterManager.getInstance().getMasterId());
            AppCacheManager.getInstance().setBabyInfo(ApiUrlBuilder.getGson().toJson(ui.babyInfo));
            Intent intent = new Intent();
            // The caller reads the updated baby under the key KEY_DATA.
            intent.putExtra("KEY_DATA", ui.babyInfo);
            ui.setResult(Activity.RESULT_OK, intent);
            ui.finish();
        }
    }
}
