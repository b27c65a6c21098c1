/*
 * Receives a picked date with the month counted from 1, not 0.
 */
package com.elremex.colorfulhealth.dialog;

public interface DateSelectedCallback
{

    public void onDateSelected(int year, int monthOfYear, int dayOfMonth);
}
