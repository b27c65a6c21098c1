/*
 * Screen listing the user's babies. It loads them under method 1035 with action type 2 and opens
 * the edit screen with request 104 from the header's right button. Any 104 result with RESULT_OK
 * reloads the list. Deletes are confirmed in a dialog first, and submitBaby sends a baby's fields
 * back under the same method. On finish, the baby marked default is cached as JSON with the master
 * user id and returned as the result.
 */
package com.elremex.colorfulhealth.ui.baby;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;

import com.android.volley.Response;
import com.elremex.chwp.config.AppContext;
import com.elremex.chwp.net.ApiResponse;
import com.elremex.chwp.net.ChRequest;
import com.elremex.chwp.net.ResponseCallback;
import com.elremex.colorfulhealth.R;
import com.elremex.colorfulhealth.app.BaseActivity;
import com.elremex.colorfulhealth.c.AppCacheManager;
import com.elremex.colorfulhealth.customview.CHActionBar;
import com.elremex.colorfulhealth.entity.BabyInfo;
import com.elremex.colorfulhealth.manager.ApiUrlBuilder;
import com.elremex.colorfulhealth.manager.MasterManager;
import com.elremex.colorfulhealth.util.inject.ViewInject;
import com.elremex.colorfulhealth.base.LibraryAdapter;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BabyListUI extends BaseActivity {
    @ViewInject(id = R.id.address_list)
    private ListView addressList;

    private BabyListAdapter babyAdapter;

    private CHActionBar actionBar;
    /**
     * Always null. It is passed as the name argument to buildSignedUrl for every request on this
     * screen.
     */
    private static final String babyTaskId = null;

    void confirmDelete(final BabyInfo babyInfo) {

        // Tapping OK hands the baby to BabyDeleteConfirmListener. Cancel only closes the dialog.
        new AlertDialog.Builder(this).setMessage("是否需要删除该宝宝？").setTitle("提示").setPositiveButton("确定", new BabyDeleteConfirmListener(this,babyInfo)).setNegativeButton("取消", null).create().show();
    }

    /**
     * The loading indicator is shown before the request is queued.
     */
    private void startLoading() {
        showLoading("加载中...");
        loadBabyList();
    }

    final void loadBabyList() {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("action_type", 2);
        params.put("task_id", "getBabyListFormNet");
        String url = ApiUrlBuilder.buildSignedUrl(AppContext.getApiUrl(), 1035, babyTaskId, params);

        // The response is parsed into the list type from BabyInfoListTypeToken and handed to
        // BabyListResponseListener.
        Type type = new BabyInfoListTypeToken(this).getType();
        addRequest(new ChRequest(url, type, createBabyListCallback(), createErrorListener()));
    }

    private Response.Listener<ApiResponse> createBabyListCallback() {
        return new BabyListResponseListener(this);
    }

    private void setupList() {
        // Must run before any load result arrives and before finish, since showBabies and finish
        // both use this adapter.
        babyAdapter = new BabyListAdapter(this,this);
        addressList.setAdapter(babyAdapter);
        addressList.setOnItemClickListener(new BabyItemClickListener(this));
        addressList.setOnItemLongClickListener(new BabyItemLongClickListener(this));
    }

    /**
     * Sends every field of the baby with the given action type. Type 4 also marks it default. The
     * waiting toast appears before the request is queued.
     */
    public void submitBaby(BabyInfo baby, ResponseCallback callback, int type) {

        Map<String, Object> params = new HashMap<String, Object>();
        params.put("action_type", type);
        params.put("task_id", "getBabyListFormNet");
        params.put("birthday", baby.getBirthday());
        params.put("delay_remind_time", baby.getPreact_remind() + "");
        params.put("baby_name", baby.getName());
        params.put("district_id", baby.getDistrictId());
        params.put("gender", baby.getGender());
        params.put("baby_id", baby.getBabyId());
        if (type == 4) {
            params.put("is_default", 1);
        }
        String url = ApiUrlBuilder.buildSignedUrl(AppContext.getApiUrl(), 1035, babyTaskId, params);
        LibraryAdapter.log(" submitAddress ", url);
        showToast2(R.string.common_waitting);
        // The response goes to BabyListReloadCallback and failures go to BabyListErrorCallback.
        addRequest(new ChRequest(url, null, new BabyListReloadCallback(this),new BabyListErrorCallback(this)));
    }

    protected void showBabies(List<BabyInfo> data) {
        // notifyDataSetChanged is called explicitly after the data is replaced.
        babyAdapter.setData(data);
        babyAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onRightClick() {
        startActivityForResult(new Intent(getBaseActivity(), EditChildInfomationUI.class), 104);
    }

    @Override
    public void finish() {
        // With no data, no result is set, so the caller receives the Activity default of
        // RESULT_CANCELED.
        if (babyAdapter.getData() != null) {
            for (int i = 0, size = babyAdapter.getData().size(); i < size; i++) {
                BabyInfo info = babyAdapter.getData().get(i);
                // Only rows with isDefault 1 are used. If two rows are flagged, the later one
                // overwrites both the cache and the result.
                if (info.getIsDefault() != 1) {
                    continue;
                }
                info.setUserId(MasterManager.getInstance().getMasterId());
                // The cached JSON includes the master user id set just above.
                AppCacheManager.getInstance().setBabyInfo(ApiUrlBuilder.getGson().toJson(info));
                Intent intent = new Intent();
                intent.putExtra("KEY_DATA", info);
                setResult(RESULT_OK, intent);
            }
        }

        super.finish();
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 104 && resultCode == RESULT_OK) {
            loadBabyList();
        }
        // The base class runs for every request code, including 104.
        super.onActivityResult(requestCode, resultCode, data);
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_choice_address_ui);
        actionBar = getHeaderBar();
        actionBar.setTitleText("我添加的宝宝");
        actionBar.setLeftText("返回");
        setupList();
        startLoading();
    }

    @Override
    protected void onResume() {
        // Adds nothing on resume; the list is loaded in onCreate and after a 104 result.
        super.onResume();
    };

}
