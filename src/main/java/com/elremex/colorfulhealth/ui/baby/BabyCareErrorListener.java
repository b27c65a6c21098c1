package com.elremex.colorfulhealth.ui.baby;

import android.view.View;

import com.a.a.ac;
import com.a.a.w;
import com.elremex.chwp.net.ApiException;

class BabyCareErrorListener implements w {
    final BabyCareUI babyCareUI;

    BabyCareErrorListener(BabyCareUI babyCareUI) {

        this.babyCareUI = babyCareUI;
    }

    @Override
    public void a(ac errorResponse) {
        babyCareUI.dismissLoading();
        if(errorResponse instanceof ApiException) {
            int errorCode = ((ApiException) errorResponse).getCode();
            if(errorCode == -101) {
                babyCareUI.emptyView.setVisibility(View.VISIBLE);
            } else {
                babyCareUI.failView.setVisibility(View.VISIBLE);
            }
        } else {
            babyCareUI.failView.setVisibility(View.VISIBLE);
        }
    }
}
