/*
 * Volley error callback for a BabyCareUI request that, on any failure, shows both the screen's
 * empty layout and its failure view, using the screen reference it was built with.
 */
package com.elremex.colorfulhealth.ui.baby;

import android.view.View;

import com.android.volley.VolleyError;
import com.android.volley.Response;

class BabyCareEmptyErrorListener implements Response.ErrorListener {
    final BabyCareUI babyCareUI;

    BabyCareEmptyErrorListener(BabyCareUI babyCareUI) {

        this.babyCareUI = babyCareUI;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        babyCareUI.emptyLayout.setVisibility(View.VISIBLE);
        babyCareUI.failView.setVisibility(View.VISIBLE);
    }
}
