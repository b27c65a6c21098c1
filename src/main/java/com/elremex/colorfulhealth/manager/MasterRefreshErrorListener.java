/*
 * Logs a failed profile refresh under the MasterManager tag; the current user is left unchanged
 * and no message is dispatched.
 */
package com.elremex.colorfulhealth.manager;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.elremex.colorfulhealth.base.LibraryAdapter;

class MasterRefreshErrorListener implements Response.ErrorListener {

    @Override
    public void onErrorResponse(VolleyError error) {
        LibraryAdapter.log("MasterManager", "刷新用户资料失败 " + error);
    }
}
