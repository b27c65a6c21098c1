package com.elremex.colorfulhealth.ui.baby;

import android.view.View;

import com.elremex.chwp.net.ApiException;

class VaccinationFailureCallback implements com.a.a.w {
    final VaccinationUI ui;

    VaccinationFailureCallback(VaccinationUI ui) {
        this.ui = ui;
    }

    @Override
    public void a(com.a.a.ac errorResponse) {
        ui.dismissLoading();

        if (errorResponse instanceof ApiException && ((ApiException) errorResponse).getCode() == -101) {
            ui.emptyView.setVisibility(View.VISIBLE);
        } else {
            ui.failView.setVisibility(View.VISIBLE);
        }
    }
}
