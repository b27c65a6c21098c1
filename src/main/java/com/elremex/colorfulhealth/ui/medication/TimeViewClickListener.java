/*
 * Opens the time picker for a tapped dose time view, which must be a TextView holding a time with
 * a colon.
 */
package com.elremex.colorfulhealth.ui.medication;

import android.view.View;
import android.widget.TextView;

class TimeViewClickListener implements View.OnClickListener {
    final DrugEditView editView;

    TimeViewClickListener(DrugEditView editView) {
        this.editView = editView;
    }

    @Override
    public void onClick(View v) {
        TextView tvTime = (TextView) v;
        editView.pickTime(tvTime);
    }
}
