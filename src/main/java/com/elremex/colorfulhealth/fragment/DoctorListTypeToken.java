/*
 * Subclasses Gson's TypeToken to capture List<DoctorInfo> for deserializing doctor lists; the held
 * fragment is not read in this class.
 */
package com.elremex.colorfulhealth.fragment;

import com.elremex.colorfulhealth.entity.DoctorInfo;
import com.google.gson.reflect.TypeToken;

import java.util.List;

class DoctorListTypeToken extends TypeToken<List<DoctorInfo>> {
	final InquiringPlatformFragment fragment;

	DoctorListTypeToken(InquiringPlatformFragment f) {
		this.fragment = f;
	}
}
