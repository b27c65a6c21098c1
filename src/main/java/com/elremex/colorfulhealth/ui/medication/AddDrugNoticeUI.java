/*
 * Screen for creating or editing one drug reminder. initViews reads an optional DrugNotifyInfo
 * from the intent. If one is present, it fills the user name, snapshots the reminder's toString()
 * as originalInfoText and enters edit mode; otherwise it starts a blank reminder. A DrugEditView
 * given the same notifyInfo collects the drug details. submit then saves directly, asks whether
 * the reminder is for the user, or hands off to OtherNotifyUI. saveNotifyInfo stores the reminder
 * and schedules it through NotifyManager.
 */
package com.elremex.colorfulhealth.ui.medication;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elremex.colorfulhealth.R;
import com.elremex.colorfulhealth.app.BaseActivity;
import com.elremex.colorfulhealth.customview.ActionCallback;
import com.elremex.colorfulhealth.customview.CHActionBar;
import com.elremex.colorfulhealth.dialog.DialogUtils;
import com.elremex.colorfulhealth.entity.DrugNotifyInfo;
import com.elremex.colorfulhealth.manager.AppManager;
import com.elremex.colorfulhealth.manager.NotifyManager;
import com.elremex.colorfulhealth.util.inject.ViewInject;
import com.elremex.colorfulhealth.base.LibraryAdapter;

import java.util.ArrayList;

public class AddDrugNoticeUI extends BaseActivity implements
        View.OnClickListener, ActionCallback {

    @ViewInject(id = R.id.view_tool_drug_notice_et_username)
    private EditText userNameEdit;
    @ViewInject(id = R.id.activity_tool_drug_notice_layout_druginfo)
    private LinearLayout drugInfoLayout;
    @ViewInject(id = R.id.activity_tool_drug_notice_tv_adddrug)
    private TextView addDrugButton;
    private CHActionBar actionBar;
    private String originalInfoText = "";
    private boolean isEditing = false;
    DrugNotifyInfo notifyInfo;
    DrugEditView drugInfoView;

    /**
     * Opens the screen in edit mode for the given reminder; a null reminder reads back as missing,
     * so initViews starts a blank one.
     */
    public static void start(Context context, DrugNotifyInfo notify) {
        Intent starter = new Intent(context, AddDrugNoticeUI.class);
        starter.putExtra("KEY_DRUG_NOTIFY_INFO", notify);
        context.startActivity(starter);
    }

    /**
     * Marks the reminder opened and records whether it is the user's own before saving. It then
     * writes the returned row id back as drugid before scheduling, so NotifyManager gets the
     * stored id. The long id is narrowed to int.
     */
    void saveNotifyInfo(boolean isMine) {
        notifyInfo.setOpened(true);
        notifyInfo.setIsMine(isMine);
        long id = AppManager.getInstance().getDatabase().getDrugNotifyDao()
                .save(notifyInfo);
        LibraryAdapter.log(" notify  ", notifyInfo.toString());
        notifyInfo.setDrugid((int) id);
        NotifyManager.getInstance().addDrugNotifies(currentActivity, notifyInfo);
    }

    private void initViews() {
        notifyInfo = (DrugNotifyInfo) getIntent().getSerializableExtra(
                "KEY_DRUG_NOTIFY_INFO");
        if (null == notifyInfo) {
            notifyInfo = new DrugNotifyInfo();
        } else {
            userNameEdit.setText(notifyInfo.getUsername());
            // The toString() snapshot is the baseline that submit compares against to detect
            // edits.
            originalInfoText = notifyInfo.toString();
            isEditing = true;
        }
        drugInfoView = createDrugEditView();
        drugInfoLayout.addView(drugInfoView);
    }

    private DrugEditView createDrugEditView() {
        DrugEditView view = new DrugEditView(currentActivity);
        view.setBaseActivity(getBaseActivity());
        view.setNotifyInfo(notifyInfo);
        return view;
    }

    /**
     * Drug details are checked before the user name. If either fails, the method returns with
     * nothing saved and the screen left open.
     */
    private void submit() {
        if (!drugInfoView.collectInput()) {
            return;
        }
        if (!checkInput(userNameEdit.getText(), "请输入用药人")) {
            return;
        }
        notifyInfo.setUsername(userNameEdit.getText().toString());
        // A one-item list is built because OtherNotifyUI and AddDrugSaveCallback both take a list
        // of reminders.
        ArrayList<DrugNotifyInfo> drugs = new ArrayList<DrugNotifyInfo>();
        drugs.add(notifyInfo);
        if (isEditing) {
            // An edited reminder that is not the user's own goes to OtherNotifyUI with the
            // original snapshot. This screen closes without saving it here.
            if (!notifyInfo.isMine()) {
                OtherNotifyUI.launch(getBaseActivity(), drugs,
                        originalInfoText);
                finish();
                return;
            }
            // Equal snapshots mean nothing changed, so the user is asked whether to go on.
            // Otherwise the reminder is saved as the user's own and the screen closes.
            if (originalInfoText.equals(notifyInfo.toString())) {
                DialogUtils.showConfirmDialog(currentActivity, "提示", "是", "否",
                        "信息未修改，是否继续修改？", new AddDrugCloseCallback(this));

            } else {
                saveNotifyInfo(true);
                finish();
            }
        } else {
            // A new reminder asks whether it is for the user. AddDrugSaveCallback gets the list
            // and acts on the answer.
            DialogUtils.showConfirmDialog(this, "提示", "是", "不是", "请问此用药提醒是否提醒本人？",
                    new AddDrugSaveCallback(this, drugs));
        }
    }

    @Override
    public boolean onActionClick(int flag) {
        switch (flag) {
            case CHActionBar.ACTION_LEFT_TEXT:
                finish();
                break;
            default:
                break;
        }
        // The left text action closes the screen; every flag returns false.
        return false;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.activity_tool_drug_notice_tv_adddrug:
                submit();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tool_drug_notice_add_layout);
        actionBar = getHeaderBar();
        addDrugButton.setOnClickListener(this);
        // initViews runs after the layout is set, since it writes into userNameEdit and
        // drugInfoLayout.
        initViews();
    }
}
