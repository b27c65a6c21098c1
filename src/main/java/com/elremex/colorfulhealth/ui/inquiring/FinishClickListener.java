/*
 * Click listener that closes the order information screen.
 */
package com.elremex.colorfulhealth.ui.inquiring;

import android.view.View;

class FinishClickListener
implements View.OnClickListener {
    final OrderinfoUI ui;

    FinishClickListener(OrderinfoUI orderinfoUI) {
        this.ui = orderinfoUI;
    }

    @Override
    public void onClick(View view) {
        this.ui.finish();
    }
}
