/*
 * Appointment screen variant whose view setup only makes the inherited address layout visible,
 * without calling the parent's version.
 */
package com.elremex.colorfulhealth.ui.inquiring;

import android.view.View;

/**
 * 订单预约
 */
public class CHAppoointMentUI extends OrderAppointMentUI {

    @Override
    protected void injectViews() {
        addressLayout.setVisibility(View.VISIBLE);
    }

}
