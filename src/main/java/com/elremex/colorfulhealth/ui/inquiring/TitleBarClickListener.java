package com.elremex.colorfulhealth.ui.inquiring;

import com.elremex.colorfulhealth.customview.ActionCallback;
import com.elremex.colorfulhealth.ui.AreaSelectorUI;

class TitleBarClickListener
implements ActionCallback {
    final DocterListUI ui;

    TitleBarClickListener(DocterListUI docterListUI) {
        this.ui = docterListUI;
    }

    @Override
    public boolean onActionClick(int n) {
        switch (n) {
            default: {
                return false;
            }
            case 8: {
                this.ui.finish();
                return false;
            }
            case 2: 
        }
        AreaSelectorUI.startAreaSelectorWithZone(this.ui.currentActivity, this.ui.zoneInfo);
        return false;
    }
}
