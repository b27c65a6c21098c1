/*
 * Volley error callback for BabyCareUI. It first hides the loading indicator and then chooses
 * which placeholder to show. An ApiException with code -101 shows the empty view, and any other
 * error shows the failure view.
 */
package com.elremex.colorfulhealth.ui.baby;

import android.view.View;

import com.android.volley.VolleyError;
import com.android.volley.Response;
import com.elremex.chwp.net.ApiException;

class BabyCareErrorListener implements Response.ErrorListener {
    final BabyCareUI babyCareUI;

    BabyCareErrorListener(BabyCareUI babyCareUI) {

        this.babyCareUI = babyCareUI;
    }

    @Override
    public void onErrorResponse(VolleyError errorResponse) {
        babyCareUI.dismissLoading();
        // Only an ApiException carries a code, so any other VolleyError goes straight to the
        // failure view.
        if(errorResponse instanceof ApiException) {
            int errorCode = ((ApiException) errorResponse).getCode();
            if(errorCode == -101) {
                babyCareUI.emptyView.setVisibility(View.VISIBLE);
            } else {
                babyCareUI.failView.setVisibility(View.VISIBLE);
            }
        } else {
            babyCareUI.failView.setVisibility(View.VISIBLE);
        }
    }
}
