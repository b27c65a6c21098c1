/*
 * Lists saved drug reminders from the local database and lets the user add, open or delete them.
 * onCreate wires a footer add button, an empty view with its own add button, and item click and
 * long-click listeners. onResume reloads the list each time the screen comes back, so reminders
 * saved or removed on other screens appear. showDeleteDialog picks a message by expiry and passes
 * the reminder's id to DeleteDrugCallback.
 */
package com.elremex.colorfulhealth.ui.medication;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.elremex.colorfulhealth.R;
import com.elremex.colorfulhealth.adapter.DrugNoticeAdapter;
import com.elremex.colorfulhealth.app.BaseActivity;
import com.elremex.colorfulhealth.customview.CHActionBar;
import com.elremex.colorfulhealth.dialog.DialogUtils;
import com.elremex.colorfulhealth.entity.DrugNotifyInfo;
import com.elremex.colorfulhealth.manager.AppManager;
import com.elremex.colorfulhealth.util.inject.ViewInject;

import java.util.List;

public class ActivityDrugNoticeUI extends BaseActivity implements
        View.OnClickListener {

    @ViewInject(id = R.id.activity_tool_drug_notice_list)
    private ListView drugNoticeList;
    private DrugNoticeAdapter adapter;
    private CHActionBar actionBar;
    private View footView;

    /**
     * Compares now with the reminder's overtime in epoch millis. A past overtime gets the expired
     * wording; an equal or later one gets the not-yet-expired wording.
     */
    public void showDeleteDialog(DrugNotifyInfo info) {
        String msg = "";
        if (System.currentTimeMillis() > info.getOvertime()) {
            msg = "该提醒已过期，是否删除？";
        } else {
            msg = "该提醒还未过期，确定要删除？";
        }
        int id = info.getDrugid();
        DialogUtils.showConfirmDialog(currentActivity, "提示", null, null, msg,
                new DeleteDrugCallback(this, id));
    }

    void loadNotifies() {
        List<DrugNotifyInfo> notifys = AppManager.getInstance().getDatabase().getDrugNotifyDao()
                .getAll();
        // The adapter is built on the first load only; later loads swap its data, so the list
        // keeps one adapter across resumes.
        if (null == adapter) {
            adapter = new DrugNoticeAdapter(this, notifys);
            drugNoticeList.setAdapter(adapter);
        } else {
            adapter.setData(notifys);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.foot_addbtn:
                Intent intent = new Intent(getBaseActivity(), AddDrugNoticeUI.class);
                // new never returns null, so this check always passes.
                if (intent != null) {
                    startActivity(intent);
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tool_drug_notice_list_layout);
        actionBar = getHeaderBar();
        footView = getLayoutInflater().inflate(R.layout.view_footview, null);
        footView.findViewById(R.id.foot_addbtn).setOnClickListener(this);
        // The empty layout holds its own foot_addbtn, so adding works both from the footer and
        // when the list shows as empty.
        View v = findViewById(R.id.empty_layout);
        v.findViewById(R.id.foot_addbtn).setOnClickListener(this);
        // The footer is added here, before loadNotifies in onResume sets the adapter.
        drugNoticeList.addFooterView(footView);
        drugNoticeList.setEmptyView(v);
        drugNoticeList.setOnItemClickListener(new DrugItemClickListener(this));
        drugNoticeList
                .setOnItemLongClickListener(new DrugItemLongClickListener(this));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume picks up reminders saved by AddDrugNoticeUI after it finishes.
        loadNotifies();
    }
}
