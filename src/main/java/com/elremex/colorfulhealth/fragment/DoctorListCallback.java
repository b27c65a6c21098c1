package com.elremex.colorfulhealth.fragment;

import com.a.a.x;
import com.elremex.colorfulhealth.entity.DoctorInfo;

import java.util.List;

class DoctorListCallback implements x<List<DoctorInfo>> {
	final InquiringPlatformFragment fragment;

	DoctorListCallback(InquiringPlatformFragment f) {
		this.fragment = f;
	}

	@Override
	public void a(List<DoctorInfo> response) {
		if (response != null) {
			fragment.onDoctorsLoaded(response);
		}
	}
}
