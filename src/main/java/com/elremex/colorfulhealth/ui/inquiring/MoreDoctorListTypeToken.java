/*
 * Gson type token capturing List<DoctorInfo> for the more-doctors list response.
 */
package com.elremex.colorfulhealth.ui.inquiring;

import com.elremex.colorfulhealth.entity.DoctorInfo;
import com.google.gson.reflect.TypeToken;

import java.util.List;

class MoreDoctorListTypeToken
extends TypeToken<List<DoctorInfo>> {
    final MoreDoctorListUI ui;

    MoreDoctorListTypeToken(MoreDoctorListUI moreDoctorListUI) {
        this.ui = moreDoctorListUI;
    }
}
