package com.elremex.colorfulhealth.ui.inquiring;

import com.a.a.x;
import com.elremex.chwp.net.ApiResponse;

import java.util.List;

class MoreDoctorListCallback
implements x<ApiResponse> {
    final MoreDoctorListUI ui;

    MoreDoctorListCallback(MoreDoctorListUI moreDoctorListUI) {
        this.ui = moreDoctorListUI;
    }

    @Override
    public void a(ApiResponse apiResponse) {
        if (apiResponse == null) {
            return;
        }
        List list = (List)apiResponse.getData();
        this.ui.showDoctors(list);
    }
}
