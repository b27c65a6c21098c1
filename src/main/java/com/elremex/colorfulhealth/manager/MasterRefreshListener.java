/*
 * Volley success listener for refreshMasterInfo: casts the response data to MasterInfo and passes
 * it, with the stored context, to onMasterLoaded.
 */
package com.elremex.colorfulhealth.manager;

import android.content.Context;

import com.android.volley.Response;
import com.elremex.chwp.net.ApiResponse;
import com.elremex.colorfulhealth.entity.MasterInfo;

class MasterRefreshListener implements Response.Listener<ApiResponse> {

    final MasterManager manager;
    final Context context;

    MasterRefreshListener(MasterManager manager, Context context) {
        this.manager = manager;
        this.context = context;
    }

    @Override
    public void onResponse(ApiResponse response) {
        MasterInfo info = (MasterInfo) response.getData();
        // A response without data is dropped, so no merge, broadcast or service start happens.
        if (info != null) {
            manager.onMasterLoaded(info, context);
        }
    }
}
