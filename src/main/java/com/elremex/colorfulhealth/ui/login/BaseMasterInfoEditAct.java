/*
 * Base for screens that enter or edit user details. It holds the gender choices, the chosen gender
 * and the selected zone. showGenderDialog lists the gender strings with a GenderChoiceListener
 * built on this activity as the item handler. An area-selector result under request code 101
 * stores the ZoneInfo and calls onZoneSelected. Subclasses supply applyPicked and onZoneSelected
 * and read zoneInfo and gender when they submit.
 */
package com.elremex.colorfulhealth.ui.login;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;

import com.elremex.colorfulhealth.R;
import com.elremex.colorfulhealth.app.BaseActivity;
import com.elremex.colorfulhealth.entity.ZoneInfo;

/**
 * 用户信息编辑/录入的基类
 */
public abstract class BaseMasterInfoEditAct extends BaseActivity {

    /**
     * 性别列表
     */
    String[] genderItems;

    /**
     * 选择列表中的选项
     *
     * @param index
     * @param value
     */
    abstract void applyPicked(int index, String value);

    /**
     * 区域被选择的监听器
     *
     * @param zoneInfo
     */
    abstract void onZoneSelected(ZoneInfo zoneInfo);

    /**
     * 区域信息对象
     */
    ZoneInfo zoneInfo;

    /**
     * 性别选择
     */
    int gender;

    // 弹出性别选择列表
    void showGenderDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("列表选择框");
        builder.setItems(genderItems, new GenderChoiceListener(this));
        builder.create().show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 101 is handled here; other codes go to the superclass. The zone is
        // kept only for RESULT_OK with a non-null "zone_info" extra, so a cancelled pick leaves
        // the previous zoneInfo in place.
        if (requestCode == 101) { // 处理区域选择结果
            if (resultCode == RESULT_OK) {
                if (data != null) {
                    ZoneInfo info = (ZoneInfo) data.getSerializableExtra("zone_info");
                    if (info != null) {
                        zoneInfo = info;
                        onZoneSelected(info);
                    }
                }
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The gender strings come from the gender_list array resource and are loaded before the
        // base class setup in super.onCreate runs.
        genderItems = getResources().getStringArray(R.array.gender_list);
        super.onCreate(savedInstanceState);
    }
}
