/*
 * Screen that confirms one or more drug notify records and sets up an SMS reminder to a relative.
 * It reads a record list and an original-content string from the launching intent, then shows one
 * row per drug with an edit button. The username, SMS switch, phone and message fields are bound
 * to the first record, notifyInfo, and watchers write each change straight into that record.
 * saveInfo stores the record, schedules the notifications in the background and closes the screen.
 */
package com.elremex.colorfulhealth.ui.medication;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elremex.colorfulhealth.R;
import com.elremex.colorfulhealth.app.BaseActivity;
import com.elremex.colorfulhealth.dialog.DialogUtils;
import com.elremex.colorfulhealth.async.executor.TaskExecutor;
import com.elremex.colorfulhealth.util.inject.ViewInject;
import com.elremex.colorfulhealth.util.text.TextFormatter;
import com.elremex.colorfulhealth.entity.DrugNotifyInfo;
import com.elremex.colorfulhealth.manager.AppManager;
import com.elremex.colorfulhealth.manager.MasterManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 确认用药提醒并设置亲友短信提醒
 */
public class OtherNotifyUI extends BaseActivity {
    /**
     * String form of the record at launch; it is compared with notifyInfo.toString() to tell
     * whether anything changed.
     */
    private String originalContent = "";

    @ViewInject(id = R.id.view_tool_drug_notice_et_username)
    EditText usernameEdit;
    @ViewInject(id = R.id.view_tool_drug_notice_sms_opened)
    private CheckBox smsOpenedBox;
    @ViewInject(id = R.id.phone_edit)
    EditText phoneEdit;
    @ViewInject(id = R.id.sms_edit)
    EditText smsEdit;
    @ViewInject(id = R.id.drug_info_layout)
    LinearLayout drugInfoLayout;
    @ViewInject(id = R.id.activity_tool_drug_notice_tv_adddrug)
    TextView addDrugText;

    /**
     * Rows this screen added to drugInfoLayout, kept so showDrugs removes only these and not the
     * layout's other children.
     */
    private List<View> drugViews;
    private List<DrugNotifyInfo> drugList;
    /**
     * First record of the list; the form fields read from it and write to it.
     */
    DrugNotifyInfo notifyInfo;
    /**
     * Only one edit dialog is kept, and opening a new one dismisses the old one.
     */
    AlertDialog dialog;

    View.OnClickListener itemClickListener = new DrugNotifyClickListener(this);

    /**
     * Stores the list and the content under the keys that initViews reads; each entry must be
     * Serializable to travel in the intent.
     */
    public static void launch(Context context, ArrayList<DrugNotifyInfo> sources, String originalContent) {
        Intent intent = new Intent(context, OtherNotifyUI.class);
        intent.putExtra("KEY_LIST", sources);
        intent.putExtra("key_content", originalContent);
        context.startActivity(intent);
    }

    /**
     * Removes the rows from any earlier call, then adds one row per record, numbered from 1.
     * notifyInfo changes only when the list is not empty.
     */
    void showDrugs(ArrayList<DrugNotifyInfo> sources) {
        for (View view : drugViews) {
            drugInfoLayout.removeView(view);
        }
        drugViews.clear();
        if (sources.size() > 0) {
            notifyInfo = sources.get(0);
        }
        for (int i = 0; i < sources.size(); i++) {
            DrugNotifyInfo info = sources.get(i);
            View view = getLayoutInflater().inflate(R.layout.view_tool_drug_notice_addsure_drugitem_layout, null);

            DrugNoticeViewHolder holder = new DrugNoticeViewHolder(this, view);
            holder.idView.setText("药品" + (i + 1));
            holder.nameView.setText(info.getDrugname());
            //设置描述
            holder.descView.append(String.format("每天 %s 次 每次 %s 颗/粒", info.getTimes1day(), info.getNumber1times()));
            // 设置item中按钮的监听

            holder.editView.setTag(info);
            // The edit button carries its record as the tag, so DrugNotifyClickListener knows
            // which drug to edit.
            holder.editView.setOnClickListener(itemClickListener);
            drugViews.add(view);
            drugInfoLayout.addView(view);
        }
    }

    /**
     * save the notify info
     */
    final void saveInfo() {
        // The record is marked opened before it is saved; the id that save returns is narrowed to
        // int and stored as the drug id.
        notifyInfo.setOpened(true);
        long id = AppManager.getInstance().getDatabase().getDrugNotifyDao().save(notifyInfo);
        notifyInfo.setDrugid((int) id);
        // Scheduling runs off the UI thread through TaskExecutor, and finish does not wait for it.
        TaskExecutor.execute(new NotifyScheduleTask(this));
        finish();
    }

    /**
     * 显示编辑框
     */
    protected void showEditDialog(DrugNotifyInfo info) {
        // copy a new item
        DrugNotifyInfo src = info.deepClone();
        LinearLayout dialogView = (LinearLayout) getLayoutInflater().inflate(R.layout.view_drug_edit_dialog, null);
        DrugEditView editView = new DrugEditView(currentActivity);
        // Set before use, because the edit view's checks, toasts and time picker go through the
        // base activity.
        editView.setBaseActivity(getBaseActivity());
        editView.setNotifyInfo(src);
        // Added as the first child of the dialog layout.
        dialogView.addView(editView, 0);
        dialogView.findViewById(R.id.save_btn).setOnClickListener(new DrugEditSaveClickListener(this, editView));

        // A dialog that is still showing is dismissed, so only one is open.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = new AlertDialog.Builder(currentActivity).setView(dialogView).create();
        dialog.show();

    }

    void initViews() {
        drugViews = new ArrayList<>();
        ArrayList<DrugNotifyInfo> sources = (ArrayList<DrugNotifyInfo>) getIntent().getSerializableExtra("KEY_LIST");
        originalContent = getIntent().getStringExtra("key_content");
        // A missing or empty list closes the screen at once; the return skips the field setup,
        // which needs notifyInfo.
        if (sources != null && sources.size() > 0) {
            drugList = sources;
            showDrugs(sources);
        } else {
            finish();
            return;
        }

        usernameEdit.setText(notifyInfo.getUsername());
        usernameEdit.addTextChangedListener(new UsernameTextWatcher(this));
        // 初始化短信用户任务
        smsOpenedBox.setChecked(notifyInfo.getSmsIsopened() == 1);
        smsOpenedBox.setOnCheckedChangeListener(new SmsOpenedChangeListener(this));
        phoneEdit.setText(TextFormatter.format(notifyInfo.getSmsto()));
        String smscontent;
        // 初始化短信内容
        if (!TextUtils.isEmpty(notifyInfo.getSmscontent())) {
            smscontent = notifyInfo.getSmscontent();
        } else {
            String header = String.format("亲，您的亲友%s提醒您到服药时间啦，为了您的健康，请不要忘记服药哦！",
                    MasterManager.getInstance().getMaster().getUserName());
            String drug_name = "药品名称：" + notifyInfo.getDrugname();
            String drug_expression = String.format("每天 %s 次 每次 %s 颗/粒",
                    notifyInfo.getTimes1day(), notifyInfo.getNumber1times());
            String drug_fre = "用药时间：每日" + notifyInfo.getNotityDates();
            smscontent = "温馨提醒：\n" + header + "\n" + drug_name + drug_expression + drug_fre;
        }

        smsEdit.setText(smscontent);
        // Attached after setText, so a generated default message is not written into notifyInfo
        // until the user edits it.
        smsEdit.addTextChangedListener(new SmsContentTextWatcher(this));

        addDrugText.setOnClickListener(new SaveNotifyClickListener(this));
    }

    /**
     * Returns false and asks whether to keep editing when notifyInfo's string form still equals
     * the content passed at launch; it returns true when the two differ.
     */
    protected boolean checkModified() {
        if (originalContent.equals(notifyInfo.toString())) {
            DialogUtils.showConfirmDialog(currentActivity, "提示",
                    "是", "否", "信息未修改，是否继续修改？", new OtherNotifyCloseCallback(this));
            return false;
        }
        return true;
    }


    @Override
    protected void onCreate(android.os.Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tool_drug_notice_ensure_layout);
        // initViews runs after setContentView because it uses this layout's views.
        initViews();
    }
}
