/*
 * Gson type token capturing List<DoctorInfo> for the doctor list response.
 */
package com.elremex.colorfulhealth.ui.inquiring;

import com.elremex.colorfulhealth.entity.DoctorInfo;
import com.google.gson.reflect.TypeToken;

import java.util.List;

class DocterListTypeToken
extends TypeToken<List<DoctorInfo>> {
    final DocterListUI ui;

    DocterListTypeToken(DocterListUI docterListUI) {
        this.ui = docterListUI;
    }
}
