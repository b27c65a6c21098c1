/*
 * Shows the full list of recommended doctors for the current district, with a search box. onCreate
 * sets up the header bar and MoreDoctorSearchWatcher, attaches a DoctorAdapter with no data, then
 * requests operation 1012 with the district id, or 2343 when no zone is known;
 * MoreDoctorListCallback handles the reply. showDoctors closes the loading dialog and puts a list
 * on screen. Tapping a row opens the doctor detail screen.
 */
package com.elremex.colorfulhealth.ui.inquiring;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;

import com.android.volley.Response;
import com.elremex.chwp.config.AppContext;
import com.elremex.chwp.net.ApiResponse;
import com.elremex.chwp.net.ChRequest;
import com.elremex.colorfulhealth.R;
import com.elremex.colorfulhealth.adapter.DoctorAdapter;
import com.elremex.colorfulhealth.app.BaseActivity;
import com.elremex.colorfulhealth.customview.CHActionBar;
import com.elremex.colorfulhealth.entity.DoctorInfo;
import com.elremex.colorfulhealth.entity.ZoneInfo;
import com.elremex.colorfulhealth.manager.ApiUrlBuilder;
import com.elremex.colorfulhealth.manager.LocationManager;
import com.elremex.colorfulhealth.util.inject.ViewInject;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @ClassName: MoreDoctorListUI
 * @Description: 更多推荐医生（首页推荐医生的完整列表）
 */
public class MoreDoctorListUI extends BaseActivity implements AdapterView.OnItemClickListener {

    @ViewInject(R.id.listView1)
    private ListView doctorList;

    @ViewInject(R.id.search_eidt)
    private EditText searchEdit;

    private CHActionBar actionBar;

    DoctorAdapter adapter;

    public static void start(Context context) {
        Intent intent = new Intent(context, MoreDoctorListUI.class);
        context.startActivity(intent);
    }

    private void injectViews() {
        actionBar = getHeaderBar();
        searchEdit.addTextChangedListener(new MoreDoctorSearchWatcher(this));
    }

    private void initList() {
        adapter = new DoctorAdapter(this, null);
        doctorList.setAdapter(adapter);
        doctorList.setOnItemClickListener(this);
    }

    /**
     * 请求推荐医生列表
     */
    private void requestDoctorList() {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("symbol", "0");
        // The zone is read from LocationManager on each request; a null zone sends district 2343.
        ZoneInfo zoneInfo = LocationManager.getInstance().getZone();
        if (zoneInfo != null) {
            params.put("district_id", zoneInfo.getDistrictId());
        } else {
            params.put("district_id", "2343");
        }
        String url = ApiUrlBuilder.buildSignedUrl(AppContext.getApiUrl(), 1012, "MoreDoctorListUI", params);
        // The type token tells the request how to parse the doctor list.
        Type type = new MoreDoctorListTypeToken(this).getType();
        showLoading("加载中...");
        addRequest(new ChRequest(url, type, newDoctorListListener(), createErrorListener()));
    }

    private Response.Listener<ApiResponse> newDoctorListListener() {
        return new MoreDoctorListCallback(this);
    }

    /**
     * Package-private, so handlers in this package can deliver results. It hides the loading
     * dialog opened by requestDoctorList, then replaces the adapter's data.
     */
    void showDoctors(List<DoctorInfo> data) {
        dismissLoading();
        adapter.setData(data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_more_doctor_list);
        // Runs after setContentView, because the annotated views come from the inflated layout.
        injectViews();
        initList();
        requestDoctorList();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // A null item at the tapped position is ignored.
        DoctorInfo info = (DoctorInfo) parent.getItemAtPosition(position);
        if (info != null) {
            DoctorDetailUI.startDetail(this, info);
        }
    }

}
