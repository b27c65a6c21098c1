/*
 * A DatePickerDialog that can bound the selectable range. The minimum comes from a date or a
 * Calendar and is cut back to the start of that day. An optional maximum sits at the current
 * moment. These methods reach the inner DatePicker and target API level 11, so callers gate them
 * on the SDK version.
 */
package com.elremex.colorfulhealth.dialog;

import android.annotation.TargetApi;
import android.app.DatePickerDialog;
import android.content.Context;
import android.os.Build;

import java.util.Calendar;

public class MinDateDatePickerDialog extends DatePickerDialog
{

    public MinDateDatePickerDialog(Context context, OnDateSetListener callBack, int year, int monthOfYear, int dayOfMonth)
    {
        super(context, callBack, year, monthOfYear, dayOfMonth);
    }

    /**
     * 设置最小可选日期，月份从1开始
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public void setMinDate(int year, int monthOfYear, int dayOfMonth)
    {
        // Starts from the current moment and overwrites only the date fields;
        // setMinDateFromCalendar then clears the time part.
        Calendar minCalendar = Calendar.getInstance();
        minCalendar.set(Calendar.YEAR, year);
        minCalendar.set(Calendar.MONTH, monthOfYear - 1);
        minCalendar.set(Calendar.DATE, dayOfMonth);
        setMinDateFromCalendar(minCalendar);
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public void setMinDateFromCalendar(Calendar minCalendar)
    {
        if (null != minCalendar)
        {
            // Clearing hour, minute, second and millisecond moves the limit to midnight, so the
            // whole minimum day stays selectable whatever time minCalendar carried.
            minCalendar.set(Calendar.HOUR_OF_DAY, minCalendar.getMinimum(Calendar.HOUR_OF_DAY));
            minCalendar.set(Calendar.MINUTE, minCalendar.getMinimum(Calendar.MINUTE));
            minCalendar.set(Calendar.SECOND, minCalendar.getMinimum(Calendar.SECOND));
            minCalendar.set(Calendar.MILLISECOND, minCalendar.getMinimum(Calendar.MILLISECOND));
            getDatePicker().setMinDate(minCalendar.getTimeInMillis());
        }
    }

    /**
     * shouldDisable为false时把最大日期限制为当前时间
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public void applyMaxDateLimit(boolean shouldDisable)
    {
        if (!shouldDisable)
        {
            Calendar maxCalendar = Calendar.getInstance();
            getDatePicker().setMaxDate(maxCalendar.getTimeInMillis());
        }
    }
}
