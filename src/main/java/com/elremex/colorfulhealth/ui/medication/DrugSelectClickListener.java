package com.elremex.colorfulhealth.ui.medication;

import android.view.View;

import com.elremex.colorfulhealth.entity.DrugNotifyInfo;

import java.util.ArrayList;

class DrugSelectClickListener implements View.OnClickListener {

    final OtherNotifyUI notifyUI;

    final DrugEditView selector;

    final DrugNotifyInfo original;

    DrugSelectClickListener(OtherNotifyUI notifyUI, DrugEditView selector, DrugNotifyInfo original) {
        this.notifyUI = notifyUI;
        this.selector = selector;
        this.original = original;
    }

    @Override
    public void onClick(View v) {
        if (selector.collectInput()) {
            notifyUI.notifyInfo = selector.getNotifyInfo();
            ArrayList<DrugNotifyInfo> list = new ArrayList<>(notifyUI.drugList);
            list.set(list.indexOf(original), notifyUI.notifyInfo);
            notifyUI.drugList = list;
            notifyUI.showDrugs(list);
            notifyUI.dialog.dismiss();
        }
    }
}
