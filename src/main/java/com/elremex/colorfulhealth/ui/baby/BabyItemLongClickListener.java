/*
 * Responds to a long press on a baby list row: the default baby is refused with a toast, and any
 * other baby gets a delete confirmation.
 */
package com.elremex.colorfulhealth.ui.baby;

import android.view.View;
import android.widget.AdapterView;

import com.elremex.colorfulhealth.entity.BabyInfo;

class BabyItemLongClickListener implements AdapterView.OnItemLongClickListener {
    final BabyListUI listUi;

    BabyItemLongClickListener(BabyListUI ui) {
        this.listUi = ui;
    }


    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        BabyInfo info = (BabyInfo) parent.getItemAtPosition(position);
        // The row at that position can be null, in which case nothing happens.
        if (info != null) {
            if (info.getIsDefault() == 1) {
                listUi.showToast("不能删除默认宝宝，请先将其他宝宝设为默认");
            } else {
                listUi.confirmDelete(info);
            }
        }
        // Returning true consumes the long press even when nothing was shown, so no ordinary click
        // follows it.
        return true;
    }
}
