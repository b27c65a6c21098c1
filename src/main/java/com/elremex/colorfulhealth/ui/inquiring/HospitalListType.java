/*
 * Gson type token describing List<HospitalInfo> for parsing hospital list replies; it keeps the
 * list screen that created it.
 */
package com.elremex.colorfulhealth.ui.inquiring;

import com.elremex.colorfulhealth.entity.HospitalInfo;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * @ClassName: HospitalListType
 * @Description: 医院列表的json gson类
 */
class HospitalListType extends TypeToken<List<HospitalInfo>> {
    final HospitalListUI ui;

    HospitalListType(HospitalListUI ui) {
        this.ui = ui;
    }
}
