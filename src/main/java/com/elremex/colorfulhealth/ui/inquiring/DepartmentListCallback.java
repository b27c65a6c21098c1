/*
 * Builds the two-level department selector from a flat department list. Entries are grouped by
 * first-level name into the screen's departmentMap, the first-level names are shown, and the first
 * of them is preselected with its second-level names loaded. The loading indicator is dismissed
 * first, and the map is replaced even when the list is null.
 */
package com.elremex.colorfulhealth.ui.inquiring;

import com.android.volley.Response;
import com.elremex.colorfulhealth.entity.DepartmentInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class DepartmentListCallback
implements Response.Listener<List<DepartmentInfo>> {
    final DepartmentSelectorUI ui;

    DepartmentListCallback(DepartmentSelectorUI departmentSelectorUI) {
        this.ui = departmentSelectorUI;
    }

    @Override
    public void onResponse(List<DepartmentInfo> list) {
        this.ui.dismissLoading();
        // LinkedHashMap keeps first-level names in the order they first appear in the response; a
        // null list leaves this map empty and shows nothing.
        this.ui.departmentMap = new LinkedHashMap<>();
        if (list != null) {
            // group the second-level departments by their first-level department
            for (DepartmentInfo departmentInfo : list) {
                String firstDepart = departmentInfo.getFirstDepart();
                Map<String, DepartmentInfo> secondDeparts;
                if (this.ui.departmentMap.containsKey(firstDepart)) {
                    secondDeparts = this.ui.departmentMap.get(firstDepart);
                } else {
                    secondDeparts = new HashMap<>();
                    this.ui.departmentMap.put(firstDepart, secondDeparts);
                }
                // The inner map is a HashMap, so second-level order is not the response order, and
                // a repeated second-level name under one first level keeps only the last entry.
                // Example: A/x, B/y, A/z gives {A: {x, z}, B: {y}}.
                secondDeparts.put(departmentInfo.getSecondDepart(), departmentInfo);
            }
            ArrayList<String> firstDeparts = new ArrayList<>(this.ui.departmentMap.keySet());
            this.ui.showItems(firstDeparts);
            // An empty response still calls showItems with an empty list but selects nothing.
            if (firstDeparts.size() > 0) {
                this.ui.selectedDepartment = firstDeparts.get(0);
                // Continuing the example: A is selected and its second-level names x and z, in
                // hash order, become departmentNames.
                this.ui.departmentNames = new ArrayList<>(this.ui.departmentMap.get(this.ui.selectedDepartment).keySet());
                this.ui.setSecondaryItems(this.ui.departmentNames);
            }
        }
    }
}
