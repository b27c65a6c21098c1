/*
 * Item click handler for BabyListUI. Tapping a baby whose isDefault is 1 opens
 * EditChildInfomationUI for it with request code 104. Any other tap, including a null item, calls
 * submitBaby with that item, null and 4.
 */
package com.elremex.colorfulhealth.ui.baby;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.elremex.colorfulhealth.entity.BabyInfo;

class BabyItemClickListener implements AdapterView.OnItemClickListener {
    final BabyListUI babyListUI;

    BabyItemClickListener(BabyListUI babyListUI) {

        this.babyListUI = babyListUI;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        BabyInfo info = (BabyInfo) parent.getItemAtPosition(position);
        if(info != null && info.getIsDefault() == 1) {
            Intent intent = new Intent(babyListUI.getBaseActivity(), EditChildInfomationUI.class);
            intent.putExtra("KEY_DATA", info);
            babyListUI.startActivityForResult(intent, 104);
        } else {
            babyListUI.submitBaby(info, null, 4);
        }
    }
}
