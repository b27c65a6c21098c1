package com.elremex.colorfulhealth.ui.baby;

import com.a.a.ac;
import com.a.a.w;

class BabyCareEmptyErrorListener implements w {
    final BabyCareUI babyCareUI;

    BabyCareEmptyErrorListener(BabyCareUI babyCareUI) {

        this.babyCareUI = babyCareUI;
    }

    @Override
    public void a(ac error) {

    }
}
