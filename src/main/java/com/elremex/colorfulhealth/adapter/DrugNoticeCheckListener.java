/*
 * Saves a reminder's on/off switch. When a row's checkbox changes, it reads the DrugNotifyInfo
 * that the adapter stored in the checkbox tag, updates its opened flag in memory, and writes
 * is_opened as 1 or 0 to the database row keyed by drug id.
 */
package com.elremex.colorfulhealth.adapter;

import android.content.ContentValues;
import android.widget.CompoundButton;

import com.elremex.colorfulhealth.entity.DrugNotifyInfo;
import com.elremex.colorfulhealth.manager.AppManager;

class DrugNoticeCheckListener implements CompoundButton.OnCheckedChangeListener {
    final DrugNoticeAdapter outer;

    DrugNoticeCheckListener(DrugNoticeAdapter drugNoticeAdapter) {
        outer = drugNoticeAdapter;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        DrugNotifyInfo obj = (DrugNotifyInfo) compoundButton.getTag();

        // A checkbox with no tagged item is ignored.
        if (obj == null) {
            return;
        }

        obj.setOpened(isChecked);
        ContentValues values = new ContentValues();

        values.put("is_opened", isChecked ? 1 : 0);

        AppManager.getInstance().getDatabase().getDrugNotifyDao().updateById(obj.getDrugid(), values);
    }
}
