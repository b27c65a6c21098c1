/*
 * Shows a list of doctors fetched from the server, scoped by hospital, department or district,
 * with a search box and a switchable district. onCreate runs injectViews, which reads the intent
 * extras and the current zone. It then runs initActionBar, which sets the title and starts the
 * first load, and finally initDoctorList. loadDoctors picks an operation from which of
 * hospitalInfo and departmentInfo is set, builds a signed URL and queues a Gson request answered
 * by DocterListCallback. showDoctors then fills the adapter and the result count. A result for
 * request code 101 carrying a ZoneInfo replaces the zone, stores it in LocationManager, updates
 * the header and reloads.
 */
package com.elremex.colorfulhealth.ui.inquiring;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.elremex.chwp.config.AppContext;
import com.elremex.chwp.net.GsonRequest;
import com.elremex.colorfulhealth.R;
import com.elremex.colorfulhealth.adapter.DoctorAdapter;
import com.elremex.colorfulhealth.app.BaseActivity;
import com.elremex.colorfulhealth.customview.CHActionBar;
import com.elremex.colorfulhealth.util.inject.ViewInject;
import com.elremex.colorfulhealth.entity.DepartmentInfo;
import com.elremex.colorfulhealth.entity.DoctorInfo;
import com.elremex.colorfulhealth.entity.HospitalInfo;
import com.elremex.colorfulhealth.entity.ZoneInfo;
import com.elremex.colorfulhealth.manager.ApiUrlBuilder;
import com.elremex.colorfulhealth.manager.LocationManager;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DocterListUI extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

    @ViewInject(R.id.doctor_list)
    private ListView doctorListView;

    private CHActionBar actionBar;

    @ViewInject(R.id.search_eidt)
    private EditText searchEdit;
    @ViewInject(R.id.result_info)
    private TextView resultInfoText;

    private HospitalInfo hospitalInfo;
    private DepartmentInfo departmentInfo;

    /**
     * Copied from hospitalInfo.getType(); stays 0 when no hospital was passed, and only 1 and 2
     * are checked.
     */
    private int hospitalType;

    /**
     * Current district from LocationManager; may be null, in which case loadDoctors sends a fixed
     * district id.
     */
    ZoneInfo zoneInfo;

    DoctorAdapter doctorAdapter;

    public static void start(Context context, HospitalInfo hospitalInfo, DepartmentInfo departmentInfo) {
        Intent intent = new Intent(context, DocterListUI.class);
        intent.putExtra("hospital_info", hospitalInfo);
        intent.putExtra("department_info", departmentInfo);
        context.startActivity(intent);
    }

    /**
     * Hides the loading indicator, replaces the adapter data and formats the count of received
     * doctors into the info text.
     */
    void showDoctors(List<DoctorInfo> doctorInfos) {
        dismissLoading();
        doctorAdapter.setData(doctorInfos);
        resultInfoText.setText(getString(R.string.inquire_doctor_list_info, doctorInfos.size()));
    }

    private void injectViews() {
        hospitalInfo = (HospitalInfo) getIntent().getSerializableExtra("hospital_info");
        zoneInfo = LocationManager.getInstance().getZone();
        if (hospitalInfo != null) {
            hospitalType = hospitalInfo.getType();
            // For a hospital, department_info is read only when its type is 2; for other types
            // departmentInfo stays null even if the extra was set.
            if (hospitalType == 2) {
                departmentInfo = (DepartmentInfo) getIntent().getSerializableExtra("department_info");
            }
        } else {
            departmentInfo = (DepartmentInfo) getIntent().getSerializableExtra("department_info");
        }

        searchEdit.addTextChangedListener(new DocterSearchWatcher(this));
    }

    private void initActionBar() {
        actionBar = getHeaderBar();

        // Type 1 shows the hospital name. Otherwise the title is the department's first-level
        // name, or, with no department, a generic title plus the district name with a down arrow
        // on the right.
        if (hospitalType == 1) {
            actionBar.setTitleText(hospitalInfo.getName());
        } else {
            if (departmentInfo != null) {
                actionBar.setTitleText(departmentInfo.getFirstDepart());
            } else {
                actionBar.setTitleText("医生列表");
                if (zoneInfo != null) {
                    actionBar.setRightText(zoneInfo.getDistrictName());
                }
                // Puts the arrow drawable to the right of the district text (left, top, right,
                // bottom order).
                actionBar.getRightTextView().setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_arrow_down, 0);
            }

        }
        // The first request is issued here, so every creation of the screen triggers a load.
        loadDoctors();
        actionBar.setLeftBackground(getResources().getDrawable(R.drawable.bg_actionbar_back));
        actionBar.setOnActionBarClickListerner(new TitleBarClickListener(this));
    }

    private void loadDoctors() {
        // Raw map because values mix types: hospital_id is whatever getId() returns, the rest are
        // strings or district ids.
        Map params = new HashMap();
        params.put("symbol", "0");
        int opId;
        // Operation choice: hospital 1008, department without hospital 1015, neither 1022; e.g. a
        // type 2 hospital with a department sends 1008 with both hospital_id and department_id.
        if (hospitalInfo != null) {
            params.put("hospital_id", hospitalInfo.getId());
            opId = 1008;
        } else if (departmentInfo != null) {
            opId = 1015;
        } else {
            opId = 1022;
        }
        if (zoneInfo != null) {
            params.put("district_id", zoneInfo.getDistrictId());
        } else {
            params.put("district_id", "2343");
        }
        // department_id is always present, as an empty string when no department is known.
        params.put("department_id", departmentInfo != null ? departmentInfo.getSecondId() : "");
        String url = ApiUrlBuilder.buildSignedUrl(AppContext.getApiUrl(), opId, "DocterListUI", params);
        Type type = new DocterListTypeToken(this).getType();
        showLoading("加载中...");
        addRequest(new GsonRequest(url, type, createDoctorCallback(), createErrorListener()));
    }

    private com.android.volley.Response.Listener<List<DoctorInfo>> createDoctorCallback() {
        return new DocterListCallback(this);
    }

    private void initDoctorList() {
        // Starts with null data; rows appear once showDoctors passes a list.
        doctorAdapter = new DoctorAdapter(this, null);
        doctorListView.setAdapter(doctorAdapter);
        doctorListView.setOnItemClickListener(this);

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results for code 101 are consumed here and never reach super, even when canceled or
        // missing zone_info.
        if (requestCode == 101) {
            if (resultCode == RESULT_OK && data != null) {
                ZoneInfo zoneInfo = (ZoneInfo) data.getSerializableExtra("zone_info");
                if (zoneInfo != null) {
                    this.zoneInfo = zoneInfo;
                    LocationManager.getInstance().setZone(zoneInfo);
                    actionBar.setRightText(zoneInfo.getDistrictName());
                    loadDoctors();
                }
            }
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_doctor_list);
        injectViews();
        initActionBar();
        initDoctorList();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The clicked row's item from the adapter, opened in the doctor detail screen.
        DoctorInfo doctorInfo = (DoctorInfo) parent.getItemAtPosition(position);
        if (doctorInfo != null) {
            DoctorDetailUI.startDetail(this, doctorInfo);
        }
    }

}
