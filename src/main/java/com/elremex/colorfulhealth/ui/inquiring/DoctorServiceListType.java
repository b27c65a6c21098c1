/*
 * Gson type token describing List<ServiceInfo> for parsing a service list; it keeps the detail
 * screen that created it.
 */
package com.elremex.colorfulhealth.ui.inquiring;

import com.elremex.colorfulhealth.entity.ServiceInfo;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * @ClassName: DoctorServiceListType
 * @Description: 获取服务列表的json gson类
 */
class DoctorServiceListType extends TypeToken<List<ServiceInfo>> {
    final DoctorDetailUI ui;

    DoctorServiceListType(DoctorDetailUI ui) {
        this.ui = ui;
    }
}
