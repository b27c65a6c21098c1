/*
 * Title bar handler for the doctor list: the left button closes the screen, the right action opens
 * the area selector with the current zone, and every action returns false.
 */
package com.elremex.colorfulhealth.ui.inquiring;

import com.elremex.colorfulhealth.customview.ActionCallback;
import com.elremex.colorfulhealth.customview.CHActionBar;
import com.elremex.colorfulhealth.ui.AreaSelectorUI;

class TitleBarClickListener
implements ActionCallback {
    final DocterListUI ui;

    TitleBarClickListener(DocterListUI docterListUI) {
        this.ui = docterListUI;
    }

    @Override
    public boolean onActionClick(int actionId) {
        switch (actionId) {
            default: {
                return false;
            }
            case CHActionBar.ACTION_LEFT_BUTTON: {
                this.ui.finish();
                return false;
            }
            // ACTION_RIGHT has no body and falls out of the switch to the area selector call;
            // default and the left button return before reaching it.
            case CHActionBar.ACTION_RIGHT: 
        }
        AreaSelectorUI.startAreaSelectorWithZone(this.ui.currentActivity, this.ui.zoneInfo);
        return false;
    }
}
