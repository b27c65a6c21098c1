/*
 * Behaves like DateSetCallback: a picked date reaches the callback with month plus one, so picker
 * month 0 arrives as 1. A null callback is ignored.
 */
package com.elremex.colorfulhealth.dialog;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

final class DateSetDelegate implements DatePickerDialog.OnDateSetListener
{
    final DateSelectedCallback callback;

    DateSetDelegate(DateSelectedCallback callback)
    {
        this.callback = callback;
    }

    @Override
    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth)
    {
        if (null != callback)
        {
            callback.onDateSelected(year, monthOfYear + 1, dayOfMonth);
        }
    }
}
