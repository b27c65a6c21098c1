package com.elremex.colorfulhealth.ui.inquiring;

import android.widget.Toast;

import com.a.a.ac;
import com.a.a.w;

class ErrorToastCallback
implements w {
    final CNDoctorListUI ui;

    ErrorToastCallback(CNDoctorListUI cNDoctorListUI) {
        this.ui = cNDoctorListUI;
    }

    @Override
    public void a(ac errorResponse) {
        Toast.makeText(this.ui.getBaseActivity(), errorResponse.getMessage(), 1).show();
    }
}
