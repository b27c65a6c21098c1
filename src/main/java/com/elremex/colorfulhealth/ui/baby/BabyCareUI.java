/*
 * Baby care screen that lists vaccine doses for the baby cached in AppCacheManager. With no cached
 * baby it requests baby info from the server. Otherwise it reads doses from the local database by
 * a key derived from the cached text, and it falls back to the network under method 1004 when none
 * are found. Adding a baby (request 104) and returning from a dose detail (request 106) reload the
 * list. The header's right button opens a two-item menu.
 */
package com.elremex.colorfulhealth.ui.baby;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import com.android.volley.Response;
import com.elremex.chwp.config.AppContext;
import com.elremex.chwp.net.ApiResponse;
import com.elremex.chwp.net.ChRequest;
import com.elremex.chwp.net.RequestManager;
import com.elremex.colorfulhealth.R;
import com.elremex.colorfulhealth.adapter.BaseListAdapter;
import com.elremex.colorfulhealth.adapter.VaccineAdapter;
import com.elremex.colorfulhealth.app.BaseActivity;
import com.elremex.colorfulhealth.c.AppCacheManager;
import com.elremex.colorfulhealth.customview.CHActionBar;
import com.elremex.colorfulhealth.dialog.DialogUtils;
import com.elremex.colorfulhealth.entity.BabyInfo;
import com.elremex.colorfulhealth.entity.UserVaccineDose;
import com.elremex.colorfulhealth.manager.ApiUrlBuilder;
import com.elremex.colorfulhealth.manager.AppManager;
import com.elremex.colorfulhealth.util.inject.ViewInject;
import com.elremex.colorfulhealth.base.LibraryAdapter;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 宝宝信息
 */
public class BabyCareUI extends BaseActivity implements View.OnClickListener,
        AdapterView.OnItemClickListener
{
    @ViewInject(id = R.id.empty_view)
    View emptyView;

    /**
     * Layout hidden once a cached baby exists or doses are shown.
     */
    @ViewInject(id = R.id.empty_layout)
    View emptyLayout;

    @ViewInject(id = R.id.fail_view)
    View failView;
    @ViewInject(id = R.id.list_view)
    private ListView listView;

    @ViewInject(id = R.id.add_child_infomation_btn)
    private Button addChildButton;

    private CHActionBar actionBar;

    /**
     * Parsed from the cache on create, or replaced by the baby returned from the edit screen.
     */
    BabyInfo babyInfo;
    /**
     * Shared by the database path and the network callback, which fills it from the response.
     */
    BaseListAdapter adapter;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // The edit screen returns the new baby under KEY_DATA. Doses for it are fetched from the
        // network directly, skipping the database lookup.
        if (requestCode == 104 && resultCode == RESULT_OK)
        {
            BabyInfo babyInfo = (BabyInfo) data.getSerializableExtra("KEY_DATA");
            if (babyInfo != null)
            {
                this.babyInfo = babyInfo;
                loadDosesFromNet();
            }
        } else if (requestCode == 106 && resultCode == RESULT_OK)
        {
            // After a dose detail, doses are re-read by the same cache-derived key used in
            // onCreate, so changes saved there appear.
            loadVaccineDoses(String.valueOf((AppCacheManager.getInstance().getBabyInfo() + ":::BabyCare").hashCode()));
        } else
        {
            // Other request codes, and 104 or 106 without RESULT_OK, go to the base class.
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
        case R.id.add_child_infomation_btn:
            // Request code 104 matches the first branch of onActivityResult.
            startActivityForResult(new Intent(getBaseActivity(),
                    EditChildInfomationUI.class), 104);
            break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_babycare);

        addChildButton.setOnClickListener(this);

        actionBar = getHeaderBar();
        // The adapter starts without data; setData fills it later from the database or the
        // network.
        adapter = new VaccineAdapter(currentActivity, null);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        String babyInfoStr = AppCacheManager.getInstance().getBabyInfo();

        // The right button stays hidden until doses are loaded from the database or a network load
        // starts.
        actionBar.getRightButton().setVisibility(View.GONE);
        if (TextUtils.isEmpty(babyInfoStr))
        {

            loadBabyInfo();
        } else
        {
            // The parsed object is kept, but the dose key below is built from the raw cached
            // string.
            babyInfo = ApiUrlBuilder.getGson().fromJson(babyInfoStr, BabyInfo.class);
            emptyLayout.setVisibility(View.GONE);
            // The key is the decimal hashCode of the cached JSON followed by ":::BabyCare". The
            // same cached text always gives the same key, and any change to the text gives another
            // key.
            loadVaccineDoses(String.valueOf((AppCacheManager.getInstance().getBabyInfo() + ":::BabyCare").hashCode()));
        }

    }

    private void loadVaccineDoses(String babyId)
    {
        List<UserVaccineDose> vaccineDoses = AppManager.getInstance().getDatabase()
                .getVaccineDoseDao().findByBabyId(babyId);
        // A null or empty result counts as nothing stored and triggers the network load.
        if (vaccineDoses != null && !vaccineDoses.isEmpty())
        {
            actionBar.getRightButton().setVisibility(View.VISIBLE);
            emptyLayout.setVisibility(View.GONE);
            adapter.setData(vaccineDoses);
        } else
        {
            loadDosesFromNet();
        }
    }

    /**
     * Shows the right button, then requests the dose list of type 3 under method 1004 with the
     * name sdd. The response is parsed into the type from VaccineListTypeToken.
     */
    final void loadDosesFromNet()
    {
        actionBar.getRightButton().setVisibility(View.VISIBLE);
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("action_type", "3");
        String url = ApiUrlBuilder.buildSignedUrl(AppContext.getApiUrl(),
                1004, "sdd", params);

        Type type = new VaccineListTypeToken(this).getType();
        RequestManager.addRequest(new ChRequest(url, type, createDoseListCallback(),
                new BabyCareEmptyErrorListener(this)), this);
    }

    private void loadBabyInfo()
    {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("action_type", 3);
        String url = ApiUrlBuilder.buildSignedUrl(AppContext.getApiUrl(),
                1004, "baby_info", params);
        LibraryAdapter.log(" getPregnantInfoFormNet  " + url);
        showToast2(R.string.common_loading);
        // The loading toast is shown before the request is queued. The result goes to
        // BabyInfoResponseListener and failures to BabyCareErrorListener.
        addRequest(new ChRequest(url, BabyInfo.class, "baby_info",
                new BabyInfoResponseListener(this), new BabyCareErrorListener(
                        this)));
    }

    private Response.Listener<ApiResponse> createDoseListCallback()
    {
        return new VaccineListResponseListener(this);
    }

    /**
     * Overridden with an empty body, so the base class's back-click handling does not run for this
     * screen.
     */
    @Override
    protected void onBackClick()
    {
    }

    @Override
    protected void onRightClick()
    {
        // The array is also given to the listener so it can map the chosen index back to its
        // label.
        String[] items = new String[] { "儿保介绍", "管理宝宝" };
        DialogUtils.showSingleChoiceDialog(currentActivity, "", items,
                new BabyCareItemListener(this, items));
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id)
    {
        // Rows hold UserVaccineDose items. A null item opens nothing, and otherwise the detail
        // screen opens for that dose.
        UserVaccineDose dose = (UserVaccineDose) parent
                .getItemAtPosition(position);
        if (dose != null)
        {
            BabyCareDetailUI.start(getBaseActivity(), dose);
        }
    }
}
