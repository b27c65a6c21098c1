package com.elremex.colorfulhealth.ui.baby;

class VaccinationErrorCallback implements com.a.a.w {
    final VaccinationUI ui;

    VaccinationErrorCallback(VaccinationUI ui) {
        this.ui = ui;
    }

    @Override
    public void a(com.a.a.ac errorResponse) {
    }
}
