/*
 * Lists drugstores for the current district, with a search box. onCreate inflates the layout, sets
 * up the header bar and the search watcher, attaches an adapter with no data, then requests
 * operation 1010 with the district id; DrugstoreListListener receives the parsed list. When
 * LocationManager has no zone, district 2343 is sent. Tapping a row opens the drugstore detail
 * screen.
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

import com.android.volley.Response;
import com.elremex.chwp.config.AppContext;
import com.elremex.chwp.net.GsonRequest;
import com.elremex.colorfulhealth.R;
import com.elremex.colorfulhealth.adapter.DrugstoreAdapter;
import com.elremex.colorfulhealth.app.BaseActivity;
import com.elremex.colorfulhealth.customview.CHActionBar;
import com.elremex.colorfulhealth.entity.DrugstoreInfo;
import com.elremex.colorfulhealth.entity.ZoneInfo;
import com.elremex.colorfulhealth.manager.ApiUrlBuilder;
import com.elremex.colorfulhealth.manager.LocationManager;
import com.elremex.colorfulhealth.util.inject.ViewInject;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @ClassName: DrugstoreListUI
 * @Description: 附近药店列表，可按名称、简介、地址搜索
 */
public class DrugstoreListUI extends BaseActivity implements AdapterView.OnItemClickListener {

    @ViewInject(R.id.listView1)
    private ListView drugstoreList;

    @ViewInject(R.id.search_eidt)
    private EditText searchEdit;

    @ViewInject(R.id.result_info)
    TextView resultInfo;

    private CHActionBar actionBar;

    DrugstoreAdapter adapter;

    public static void start(Context context) {
        Intent intent = new Intent(context, DrugstoreListUI.class);
        context.startActivity(intent);
    }

    private void injectViews() {
        actionBar = getHeaderBar();
        searchEdit.addTextChangedListener(new DrugstoreSearchWatcher(this));
    }

    private void initList() {
        // Starts with null data; the list is filled only after the response arrives.
        adapter = new DrugstoreAdapter(this, null);
        drugstoreList.setAdapter(adapter);
        drugstoreList.setOnItemClickListener(this);
    }

    /**
     * 请求药店列表
     */
    private void requestDrugstoreList() {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("symbol", "0");
        ZoneInfo zoneInfo = LocationManager.getInstance().getZone();
        // With no zone known, district 2343 is sent, the same default used by the hospital and
        // doctor lists.
        if (zoneInfo != null) {
            params.put("district_id", zoneInfo.getDistrictId());
        } else {
            params.put("district_id", "2343");
        }
        String url = ApiUrlBuilder.buildSignedUrl(AppContext.getApiUrl(), 1010, "DrugstoreListUI", params);
        // The type must match the List<DrugstoreInfo> that the success listener expects to
        // receive.
        Type type = new DrugstoreListType(this).getType();
        showLoading("加载中...");
        addRequest(new GsonRequest(url, type, newDrugstoreListListener(), createErrorListener()));
    }

    private Response.Listener<List<DrugstoreInfo>> newDrugstoreListListener() {
        return new DrugstoreListListener(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_drugstore_list);
        // Runs after setContentView, because the annotated views come from the inflated layout.
        injectViews();
        initList();
        requestDrugstoreList();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The item comes from the adapter; a null item is ignored.
        DrugstoreInfo info = (DrugstoreInfo) parent.getItemAtPosition(position);
        if (info != null) {
            DrugStoreDetailUI.startDetail(this, info);
        }
    }

}
