package com.elremex.colorfulhealth.ui.inquiring;

import com.a.a.x;
import com.elremex.colorfulhealth.entity.DoctorInfo;

import java.util.List;

class DocterListCallback
implements x<List<DoctorInfo>> {
    final DocterListUI ui;

    DocterListCallback(DocterListUI docterListUI) {
        this.ui = docterListUI;
    }

    @Override
    public void a(List<DoctorInfo> list) {
        if (list != null) {
            this.ui.showDoctors(list);
        }
    }
}
