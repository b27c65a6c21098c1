/*
 * Opens the drug notice list screen and finishes the current screen, so it is removed from the
 * back stack.
 */
package com.elremex.colorfulhealth.ui.medication;

import android.content.Intent;
import android.view.View;

class OpenDrugNoticeClickListener implements View.OnClickListener{
    final DrugNotifyUI activity;

    OpenDrugNoticeClickListener(DrugNotifyUI activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        intent.setClass(activity.getBaseActivity(), ActivityDrugNoticeUI.class); // 跳转到用药提醒界面
        activity.startActivity(intent);
        activity.finish();
    }
}
