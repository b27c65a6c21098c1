/*
 * Lets the user pick a department in two levels, a group in the first list and then a department
 * inside it, and opens the doctor list for the chosen department. loadDepartments asks the server
 * for the department list: operation 1007 scoped by hospital_id when a hospital was passed,
 * otherwise 1014. It sends a Gson request whose result goes to DepartmentListCallback. Typing in
 * the search box goes through filterItems, which collects matches from every group into
 * filteredDepartments. A second-level click reads either from the selected group or from those
 * filtered matches, depending on which list is on screen.
 */
package com.elremex.colorfulhealth.ui.inquiring;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.elremex.chwp.config.AppContext;
import com.elremex.chwp.net.GsonRequest;
import com.elremex.colorfulhealth.base.LibraryAdapter;
import com.elremex.colorfulhealth.entity.DepartmentInfo;
import com.elremex.colorfulhealth.entity.HospitalInfo;
import com.elremex.colorfulhealth.manager.ApiUrlBuilder;
import com.elremex.colorfulhealth.ui.BaseSelectAct;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 科室选择界面
 */
public class DepartmentSelectorUI extends BaseSelectAct {
    /**
     * Names shown in the second list for the group last clicked; onSecondItemClick compares it
     * with the adapter's data to tell the group view from filter results.
     */
    ArrayList<String> departmentNames;

    /**
     * Outer key is a first-level name (looked up by the clicked primary item), inner map goes from
     * department name to its info; LinkedHashMap keeps insertion order of the groups.
     */
    protected LinkedHashMap<String, Map<String, DepartmentInfo>> departmentMap;

    /**
     * First-level name last clicked; stays null until onFirstItemClick runs, and the group branch
     * of onSecondItemClick depends on it.
     */
    String selectedDepartment;

    /**
     * Rebuilt on every filter call and keyed by department name only, so if two groups hold the
     * same name the one met last in iteration wins.
     */
    Map<String, DepartmentInfo> filteredDepartments = new HashMap<String, DepartmentInfo>();

    private HospitalInfo hospitalInfo;

    /**
     * hospitalInfo may be null, which makes loadDepartments use the hospital-independent
     * operation.
     */
    public static void start(Context context, HospitalInfo hospitalInfo) {
        Intent intent = new Intent(context, DepartmentSelectorUI.class);
        intent.putExtra("hospital_info", hospitalInfo);
        context.startActivity(intent);
    }

    private void initData() {
        hospitalInfo = (HospitalInfo) getIntent().getSerializableExtra("hospital_info");
        if (hospitalInfo != null) {
            setActionTitle(hospitalInfo.getName());
        } else {
            setActionTitle("选择科室");
        }
        backButton.setVisibility(View.GONE);

        loadDepartments();
    }

    private void loadDepartments() {
        showLoading("加载中...");
        Map<String, String> params = new HashMap<String, String>();
        params.put("symbol", "0");
        String url;
        if (hospitalInfo != null) {
            params.put("hospital_id", String.valueOf(hospitalInfo.getId()));
            url = ApiUrlBuilder.buildSignedUrl(AppContext.getApiUrl(), 1007, "sdd", params);
        } else {
            url = ApiUrlBuilder.buildSignedUrl(AppContext.getApiUrl(), 1014, "sdd", params);
        }

        Type type = new DepartmentListTypeToken(this).getType();
        addRequest(
                new GsonRequest(url, type, createDepartmentCallback(), createErrorListener()));
    }

    private com.android.volley.Response.Listener<List<DepartmentInfo>> createDepartmentCallback() {
        return new DepartmentListCallback(this);
    }

    @Override
    protected List<String> filterItems(CharSequence prefix, List<String> list) {
        // Cleared first so matches from an earlier query don't linger into the new result.
        filteredDepartments.clear();
        // Walks every group, so departmentMap must already be non-null when filtering starts.
        for (Map<String, DepartmentInfo> map : new ArrayList<Map<String, DepartmentInfo>>(departmentMap.values())) {
            for (String key : map.keySet()) {
                LibraryAdapter.log("DepartmentSelectorUI", key + "  prefix " + prefix + "  contains " + key.contains(prefix));
                // Substring test, not a prefix test: a query of "A" matches both "AB" and "BA".
                if (key.contains(prefix)) {
                    filteredDepartments.put(key, map.get(key));
                }
            }
        }
        // HashMap key order is unspecified, so filtered results can appear in any order.
        return new ArrayList<String>(filteredDepartments.keySet());
    }

    @Override
    protected void onSecondItemClick(int position, long id) {
        String name = (String) secondaryList.getItemAtPosition(position);
        if (name != null) {
            DepartmentInfo departmentInfo;
            // List equality compares entries and order; an equal list means the user is browsing a
            // group, otherwise the shown names came from filterItems and are looked up in
            // filteredDepartments.
            if (departmentNames.equals(secondaryAdapter.getData())) {
                departmentInfo = departmentMap.get(selectedDepartment).get(name);
            } else {
                departmentInfo = filteredDepartments.get(name);
            }
            DocterListUI.start(this, hospitalInfo, departmentInfo);
        }
    }

    @Override
    protected void onFirstItemClick(int position, long id) {
        String name = (String) primaryList.getItemAtPosition(position);
        if (name != null) {
            selectedDepartment = name;
            // Throws if name is not a key of departmentMap; the copy decouples the shown list from
            // the map's live key set.
            departmentNames = new ArrayList<String>(departmentMap.get(name).keySet());
            setSecondaryItems(departmentNames);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setBusy(true);
        initData();
    }

    @Override
    protected void backToFirstLevel() {
        super.backToFirstLevel();
    }

}
