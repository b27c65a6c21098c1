/*
 * Gson type token that captures the generic type List<DoctorInfo>, so a JSON array can be
 * deserialized into doctor entries despite type erasure.
 */
package com.elremex.colorfulhealth.ui.inquiring;

import com.elremex.colorfulhealth.entity.DoctorInfo;
import com.google.gson.reflect.TypeToken;

import java.util.List;

class CNDoctorListTypeToken
extends TypeToken<List<DoctorInfo>> {
    final CNDoctorListUI ui;

    CNDoctorListTypeToken(CNDoctorListUI cNDoctorListUI) {
        this.ui = cNDoctorListUI;
    }
}
