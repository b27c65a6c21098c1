package com.elremex.colorfulhealth.ui.inquiring;

import com.a.a.x;
import com.elremex.chwp.net.ApiResponse;

import java.util.List;

class HospitalListCallback
implements x<ApiResponse> {
    final HospitalListUI ui;

    HospitalListCallback(HospitalListUI hospitalListUI) {
        this.ui = hospitalListUI;
    }

    @Override
    public void a(ApiResponse apiResponse) {
        if (apiResponse == null || apiResponse.getData() == null) {
            return;
        }
        this.ui.pendingHospitals.clear();
        this.ui.pendingHospitals.addAll((List)apiResponse.getData());
        this.ui.adapter.setData(this.ui.pendingHospitals);
    }
}
