/*
 * Handles taps on the add-image control of the appointment form: while the form tracks fewer than
 * four image views it opens the image source dialog, otherwise it shows a toast.
 */
package com.elremex.colorfulhealth.ui.inquiring;

import android.view.View;

class AddImageClickListener
implements View.OnClickListener {
    final OrderAppointMentUI ui;

    AddImageClickListener(OrderAppointMentUI orderAppointMentUI) {
        this.ui = orderAppointMentUI;
    }

    @Override
    public void onClick(View view) {
        // RemoveImageClickListener shrinks the same imageViews list, so removing an image frees a
        // slot again.
        if (this.ui.imageViews.size() < 4) {
            OrderAppointMentUI.showImageSourceDialog(this.ui.getBaseActivity());
            return;
        }
        this.ui.showToast("\u6700\u591a\u80fd\u90093\u5f20\u56fe\u7247\uff01");
    }
}
