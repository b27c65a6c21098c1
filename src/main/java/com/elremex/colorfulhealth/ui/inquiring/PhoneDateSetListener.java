package com.elremex.colorfulhealth.ui.inquiring;

import com.elremex.colorfulhealth.dialog.DateSelectedCallback;

class PhoneDateSetListener
implements DateSelectedCallback {
    final PhoneOrderUI ui;

    PhoneDateSetListener(PhoneOrderUI phoneOrderUI) {
        this.ui = phoneOrderUI;
    }

    @Override
    public void onDateSelected(int n, int n2, int n3) {
        // the callback delivers a 1-based month, Calendar expects 0-based
        this.ui.calendar.set(n, n2 - 1, n3);
        this.ui.showDate();
    }
}
