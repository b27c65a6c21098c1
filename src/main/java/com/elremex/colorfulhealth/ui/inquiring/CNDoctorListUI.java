/*
 * Lists doctors from a signed API request. onCreate starts the request, sets the title and the
 * search watcher, then attaches an empty adapter. CNDoctorListCallback receives the reply, and
 * showDoctors puts the list in the adapter and a count in the result label. Tapping a row opens
 * that doctor's detail screen with the flag set to true.
 */
package com.elremex.colorfulhealth.ui.inquiring;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.elremex.chwp.config.AppContext;
import com.elremex.chwp.net.GsonRequest;
import com.elremex.chwp.net.RequestManager;
import com.elremex.colorfulhealth.R;
import com.elremex.colorfulhealth.adapter.DoctorAdapter;
import com.elremex.colorfulhealth.app.BaseActivity;
import com.elremex.colorfulhealth.customview.CHActionBar;
import com.elremex.colorfulhealth.entity.DoctorInfo;
import com.elremex.colorfulhealth.manager.ApiUrlBuilder;
import com.elremex.colorfulhealth.util.inject.ViewInject;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CNDoctorListUI extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

    @ViewInject(R.id.doctor_list)
    private ListView doctorList;

    @ViewInject(R.id.search_eidt)
    private EditText searchEdit;

    @ViewInject(R.id.result_info)
    private TextView resultInfo;

    private CHActionBar actionBar;

    /**
     * Created empty in initList and filled by showDoctors.
     */
    DoctorAdapter adapter;

    private void loadDoctors() {
        requestDoctorList();

    }

    private void initViews() {

        actionBar = getHeaderBar();
        actionBar.getTitleTextView().setText(R.string.inquire_china_doctors);
        // Changes to the search text go to CNDoctorSearchWatcher, which is given this activity.
        searchEdit.addTextChangedListener(new CNDoctorSearchWatcher(this));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_doctor_list);
        loadDoctors();
        initViews();
        initList();

    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // The adapter item at the tapped position is cast to DoctorInfo; a null item opens
        // nothing.
        DoctorInfo info = (DoctorInfo) parent.getItemAtPosition(position);
        if (info != null) {
            DoctorDetailUI.startDetailWithFlag(this, info, true);
        }

    }

    /**
     * 请求医生列表
     */
    private void requestDoctorList() {
        // Fixed parameters symbol 0 and district_id 2343 are sent under request code 1019 with the
        // sdd argument.
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("symbol", "0");
        params.put("district_id", "2343");
        String url = ApiUrlBuilder.buildSignedUrl(AppContext.getApiUrl(), 1019, "sdd", params);
        // The type token gives Gson the list type to parse the reply into, and errors go to
        // ErrorToastCallback.
        Type type = new CNDoctorListTypeToken(this).getType();
        GsonRequest request = new GsonRequest(url, type, newDoctorListListener(), new ErrorToastCallback(this));
        RequestManager.addRequest(request, this);
    }

    private com.android.volley.Response.Listener<List<DoctorInfo>> newDoctorListListener() {

        return new CNDoctorListCallback(this);
    }

    private void initList() {

        adapter = new DoctorAdapter(this, null);
        doctorList.setAdapter(adapter);
        doctorList.setOnItemClickListener(this);

    }

    /**
     * Hides the loading indicator, replaces the adapter data and formats the count into
     * inquire_doctor_list_info; for example, 12 doctors pass 12 as the format argument.
     */
    void showDoctors(List<DoctorInfo> data) {
        dismissLoading();
        adapter.setData(data);
        resultInfo.setText(getString(R.string.inquire_doctor_list_info, data.size()));
    }

}
