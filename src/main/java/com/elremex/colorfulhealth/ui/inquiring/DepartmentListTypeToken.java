/*
 * Gson type token capturing List<DepartmentInfo> for deserializing the department list response.
 */
package com.elremex.colorfulhealth.ui.inquiring;

import com.elremex.colorfulhealth.entity.DepartmentInfo;
import com.google.gson.reflect.TypeToken;

import java.util.List;

class DepartmentListTypeToken
extends TypeToken<List<DepartmentInfo>> {
    final DepartmentSelectorUI ui;

    DepartmentListTypeToken(DepartmentSelectorUI departmentSelectorUI) {
        this.ui = departmentSelectorUI;
    }
}
