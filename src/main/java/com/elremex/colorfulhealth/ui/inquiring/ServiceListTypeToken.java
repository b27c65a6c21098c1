/*
 * Gson type token capturing List<ServiceInfo> for the consultation fragment's service list.
 */
package com.elremex.colorfulhealth.ui.inquiring;

import com.elremex.colorfulhealth.entity.ServiceInfo;
import com.google.gson.reflect.TypeToken;

import java.util.List;

class ServiceListTypeToken
extends TypeToken<List<ServiceInfo>> {
    final DoctorConsultFrag frag;

    ServiceListTypeToken(DoctorConsultFrag doctorConsultFrag) {
        this.frag = doctorConsultFrag;
    }
}
