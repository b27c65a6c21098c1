package com.elremex.colorfulhealth.ui.medication;

import android.view.View;

import com.elremex.colorfulhealth.entity.DrugNotifyInfo;

import java.util.ArrayList;

class DrugSelectClickListener implements View.OnClickListener {

    final OtherNotifyUI notifyUI;

    final DrugEditView selector;

    DrugSelectClickListener(OtherNotifyUI notifyUI, DrugEditView selector) {
        this.notifyUI = notifyUI;
        this.selector = selector;
    }

    @Override
    public void onClick(View v) {
        if (selector.collectInput()) {
            notifyUI.notifyInfo = selector.getNotifyInfo();
            ArrayList<DrugNotifyInfo> list = new ArrayList<>();
            list.add(notifyUI.notifyInfo);
            notifyUI.showDrugs(list);
            notifyUI.dialog.dismiss();
        }
    }
}
