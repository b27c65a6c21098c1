package com.elremex.colorfulhealth.ui.inquiring;

import com.a.a.ac;
import com.a.a.w;

class DoctorDetailErrorCallback
implements w {
    final DoctorDetailUI ui;

    DoctorDetailErrorCallback(DoctorDetailUI doctorDetailUI) {
        this.ui = doctorDetailUI;
    }

    @Override
    public void a(ac errorResponse) {
    }
}
