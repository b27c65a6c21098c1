/*
 * Receives a parsed doctor list from a Volley request and passes it to the owning inquiry
 * fragment; a null response is dropped without any notice.
 */
package com.elremex.colorfulhealth.fragment;

import com.android.volley.Response;
import com.elremex.colorfulhealth.entity.DoctorInfo;

import java.util.List;

class DoctorListCallback implements Response.Listener<List<DoctorInfo>> {
	final InquiringPlatformFragment fragment;

	DoctorListCallback(InquiringPlatformFragment f) {
		this.fragment = f;
	}

	@Override
	public void onResponse(List<DoctorInfo> response) {
		if (response != null) {
			fragment.onDoctorsLoaded(response);
		}
	}
}
