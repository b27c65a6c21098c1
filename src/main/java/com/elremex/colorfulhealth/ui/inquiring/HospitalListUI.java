/*
 * Lists hospitals in a district that starts as LocationManager's zone and can be changed from the
 * header bar. onCreate reads the zone, sets the title and menu listener, attaches an adapter over
 * pendingHospitals, then requests operation 1006; HospitalListCallback handles the reply. A zone
 * picked on another screen comes back through onActivityResult with request code 101, is saved to
 * LocationManager and triggers a new request. Tapping a hospital opens department selection for
 * type 2 and the doctor list for any other type.
 */
package com.elremex.colorfulhealth.ui.inquiring;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.android.volley.Response;
import com.elremex.chwp.config.AppContext;
import com.elremex.chwp.net.ApiResponse;
import com.elremex.chwp.net.ChRequest;
import com.elremex.colorfulhealth.R;
import com.elremex.colorfulhealth.adapter.HospitalAdapter;
import com.elremex.colorfulhealth.app.BaseActivity;
import com.elremex.colorfulhealth.customview.CHActionBar;
import com.elremex.colorfulhealth.entity.HospitalInfo;
import com.elremex.colorfulhealth.entity.ZoneInfo;
import com.elremex.colorfulhealth.manager.ApiUrlBuilder;
import com.elremex.colorfulhealth.manager.LocationManager;
import com.elremex.colorfulhealth.util.inject.ViewInject;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @ClassName: HospitalListUI
 * @Description: 医院列表（当前地区的医院）
 */
public class HospitalListUI extends BaseActivity implements AdapterView.OnItemClickListener {

    @ViewInject(R.id.listView1)
    private ListView hospitalListView;

    private CHActionBar actionBar;

    /**
     * Starts empty and is passed to the adapter in initList.
     */
    List<HospitalInfo> pendingHospitals = new ArrayList<HospitalInfo>();

    HospitalAdapter adapter;

    /**
     * Zone used for the title and the request; when it is null, the title is left unchanged and
     * district 2343 is queried.
     */
    ZoneInfo zoneInfo;

    public static void start(Context context) {
        Intent intent = new Intent(context, HospitalListUI.class);
        context.startActivity(intent);
    }

    private void initActionBar() {
        actionBar = getHeaderBar();
        // 标题显示当前地区，点击（动作 4）选择地区
        if (zoneInfo != null) {
            actionBar.setTitleText(zoneInfo.getDistrictName());
        }
        // The down arrow on the title marks it as the place to tap for changing district.
        actionBar.getTitleTextView().setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_arrow_down, 0);
        // 必须在 getHeaderBar 之后设置，getHeaderBar 会装上默认的处理
        actionBar.setOnActionBarClickListerner(new HospitalMenuListener(this));
    }

    private void initList() {
        adapter = new HospitalAdapter(this, pendingHospitals);
        hospitalListView.setAdapter(adapter);
        hospitalListView.setOnItemClickListener(this);
    }

    /**
     * 请求当前地区的医院列表
     */
    private void loadHospitals() {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("symbol", "0");
        // Same fallback as the other list screens: no zone sends district 2343.
        if (zoneInfo != null) {
            params.put("district_id", zoneInfo.getDistrictId());
        } else {
            params.put("district_id", "2343");
        }
        String url = ApiUrlBuilder.buildSignedUrl(AppContext.getApiUrl(), 1006, "HospitalListUI", params);
        Type type = new HospitalListType(this).getType();
        showLoading("加载中...");
        addRequest(new ChRequest(url, type, createHospitalCallback(), createErrorListener()));
    }

    private Response.Listener<ApiResponse> createHospitalCallback() {
        return new HospitalListCallback(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 101 is always handled here and never passed to super, even when the result
        // is cancelled or carries no zone; other codes go to BaseActivity.
        if (requestCode == 101) {
            if (resultCode == RESULT_OK && data != null) {
                ZoneInfo zoneInfo = (ZoneInfo) data.getSerializableExtra("zone_info");
                if (zoneInfo != null) {
                    this.zoneInfo = zoneInfo;
                    // Saving through LocationManager also moves the push tag and the stored last
                    // location, so other screens see the new district.
                    LocationManager.getInstance().setZone(zoneInfo);
                    actionBar.setTitleText(zoneInfo.getDistrictName());
                    // The title is updated first, then hospitals are reloaded for the new zone.
                    loadHospitals();
                }
            }
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hospital_list);
        // Must be read before initActionBar and loadHospitals, which both use zoneInfo.
        zoneInfo = LocationManager.getInstance().getZone();
        initActionBar();
        initList();
        loadHospitals();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        HospitalInfo hospitalInfo = (HospitalInfo) parent.getItemAtPosition(position);
        if (hospitalInfo == null) {
            return;
        }
        // Type 2 hospitals go through department selection first; any other type opens the doctor
        // list with no department.
        if (hospitalInfo.getType() == 2) {
            // 有科室的医院：先选科室
            DepartmentSelectorUI.start(this, hospitalInfo);
        } else {
            DocterListUI.start(this, hospitalInfo, null);
        }
    }

}
