package com.elremex.colorfulhealth.ui.baby;

class VaccinationErrorCallback implements com.android.volley.Response.ErrorListener {
    final VaccinationUI ui;

    VaccinationErrorCallback(VaccinationUI ui) {
        this.ui = ui;
    }

    @Override
    public void onErrorResponse(com.android.volley.VolleyError errorResponse) {
        // A failed request shows the empty area together with the failure view inside it.
        ui.emptyLayout.setVisibility(android.view.View.VISIBLE);
        ui.failView.setVisibility(android.view.View.VISIBLE);
    }
}
