/*
 * Item click listener for phone order time slots: the clicked item becomes the selected time
 * range, and the label shows the chosen day followed by that range.
 */
package com.elremex.colorfulhealth.ui.inquiring;

import android.text.format.DateFormat;
import android.view.View;
import android.widget.AdapterView;

class PhoneDateItemClickListener
implements AdapterView.OnItemClickListener {
    final PhoneOrderUI ui;

    PhoneDateItemClickListener(PhoneOrderUI phoneOrderUI) {
        this.ui = phoneOrderUI;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // The adapter's items must be Strings for this cast.
        this.ui.selectedTimeRange = (String)adapterView.getItemAtPosition(position);
        // The day comes from calendar, as set by PhoneDateSetListener, formatted as yyyy-MM-dd;
        // two spaces and the slot text are appended after it.
        this.ui.chosenTimeTv.setText(DateFormat.format("yyyy-MM-dd", this.ui.calendar.getTimeInMillis()));
        this.ui.chosenTimeTv.append("  " + this.ui.selectedTimeRange);
    }
}
