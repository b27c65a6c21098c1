/*
 * Menu choice callback for BabyCareUI that compares the chosen key with the first two entries of
 * menuKeys. The first entry opens a web page, the second opens BabyListUI for a result, and a key
 * matching neither does nothing.
 */
package com.elremex.colorfulhealth.ui.baby;

import android.content.Intent;

import com.elremex.colorfulhealth.dialog.ChoiceCallback;
import com.elremex.colorfulhealth.ui.WebUI;

class BabyCareItemListener implements ChoiceCallback {
    final BabyCareUI babyCareUI;
    final String[] menuKeys;

    BabyCareItemListener(BabyCareUI babyCareUI, String[] menuKeys) {

        this.babyCareUI = babyCareUI;
        this.menuKeys = menuKeys;
    }

    @Override
    public void onChoiceSelected(Object choiceKey, boolean isFromTitle) {
        if(choiceKey.equals(menuKeys[0])) {
            WebUI.startWeb(babyCareUI.currentActivity, "http://203.0.113.10/chwap/index.php/ChildNotice/index");
        } else if(choiceKey.equals(menuKeys[1])) {
            Intent intent = new Intent(babyCareUI.getBaseActivity(), BabyListUI.class);
            intent.putExtra("KEY_DATA", babyCareUI.babyInfo);
            // Request code 104 is the same code VaccinationUI uses for BabyListUI results, and the
            // current baby goes along under "KEY_DATA".
            babyCareUI.startActivityForResult(intent, 104);
        }
    }
}
