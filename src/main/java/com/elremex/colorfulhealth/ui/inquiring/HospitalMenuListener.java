/*
 * Handles action bar clicks on the hospital list. The title opens the area selector seeded with
 * the screen's current zone, and the left button closes the screen.
 */
package com.elremex.colorfulhealth.ui.inquiring;

import com.elremex.colorfulhealth.customview.ActionCallback;
import com.elremex.colorfulhealth.customview.CHActionBar;
import com.elremex.colorfulhealth.ui.AreaSelectorUI;

/**
 * @ClassName: HospitalMenuListener
 * @Description: 医院列表菜单选择回调
 */
class HospitalMenuListener implements ActionCallback {

    final HospitalListUI ui;

    HospitalMenuListener(HospitalListUI ui) {
        this.ui = ui;
    }

    @Override
    public boolean onActionClick(int actionId) {
        switch (actionId) {
            case CHActionBar.ACTION_TITLE: // 选择地区
                AreaSelectorUI.startAreaSelectorWithZone(ui.getBaseActivity(), ui.zoneInfo);
                break;
            case CHActionBar.ACTION_LEFT_BUTTON: // 返回
                ui.finish();
                break;
            default:
                break;
        }
        // Returns false for every action id, handled or not.
        return false;
    }
}
