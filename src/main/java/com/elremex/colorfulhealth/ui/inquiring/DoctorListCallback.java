package com.elremex.colorfulhealth.ui.inquiring;

import com.a.a.x;
import com.elremex.colorfulhealth.entity.DoctorInfo;

import java.util.List;

class DoctorListCallback
implements x<List<DoctorInfo>> {
    final CNDoctorListUI ui;

    DoctorListCallback(CNDoctorListUI cNDoctorListUI) {
        this.ui = cNDoctorListUI;
    }

    @Override
    public void a(List<DoctorInfo> list) {
        if (list != null) {
            this.ui.showDoctors(list);
        }
    }
}
