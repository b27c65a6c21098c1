/*
 * Static helpers that build and immediately show date pickers, confirm dialogs and list dialogs.
 * Each user choice reaches a ChoiceCallback or DateSelectedCallback through a small listener
 * class. Date limits are applied only above HONEYCOMB, the level the MinDateDatePickerDialog
 * methods target.
 */
package com.elremex.colorfulhealth.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import java.util.Calendar;

import com.elremex.colorfulhealth.util.common.PhoneUtil;

public class DialogUtils
{
    public static void showDatePickerFromCalendar(Context context, CharSequence title, Calendar calendar, boolean canSelectFuture, Calendar minCalendar, DateSelectedCallback callback)
    {
        // Calendar.MONTH is zero-based, which fits showDatePickerWithRange passing the month
        // straight through.
        showDatePickerWithRange(context, title, new int[] {calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)}, canSelectFuture, minCalendar, callback);
    }

    public static void showDatePicker(Context context, CharSequence title, int[] dateSections, boolean canSelectFuture, DateSelectedCallback callback)
    {
        // Here dateSections holds a one-based month and is shifted down by one, so a month value
        // of 3 opens March.
        MinDateDatePickerDialog dateDialog = new MinDateDatePickerDialog(context, new DateSetCallback(callback), dateSections[0], dateSections[1] - 1, dateSections[2]);
        // The check is strictly greater, so level HONEYCOMB itself also skips the limits.
        if (PhoneUtil.getSdkVersion() > Build.VERSION_CODES.HONEYCOMB)
        {
            // setMinDate takes a one-based month, so 1, 1 is the first day of the first month.
            dateDialog.setMinDate(1920, 1, 1);
            dateDialog.applyMaxDateLimit(canSelectFuture);
        }
        dateDialog.setTitle(title);
        dateDialog.show();
    }

    public static void showDatePickerWithRange(Context context, CharSequence title, int[] dateSections, boolean canSelectFuture, Calendar minCalendar, DateSelectedCallback callback)
    {
        MinDateDatePickerDialog dateDialog = new MinDateDatePickerDialog(context, new DateSetDelegate(callback), dateSections[0], dateSections[1], dateSections[2]);
        if (PhoneUtil.getSdkVersion() > Build.VERSION_CODES.HONEYCOMB)
        {
            // A null minCalendar leaves the minimum unset. A non-null one has its time fields
            // cleared in place, which changes the caller's Calendar.
            dateDialog.setMinDateFromCalendar(minCalendar);
            dateDialog.applyMaxDateLimit(canSelectFuture);
        }
        dateDialog.setTitle(title);
        dateDialog.show();
    }

    public static void showConfirmDialog(Context context, String title, String positiveBtnText, String negativeBtnText, String message, ChoiceCallback callback)
    {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(title).setMessage(message);
        // Empty or null labels fall back to the platform's Cancel and OK strings.
        if (TextUtils.isEmpty(negativeBtnText))
        {
            negativeBtnText = context.getString(android.R.string.cancel);
        }
        if (TextUtils.isEmpty(positiveBtnText))
        {
            positiveBtnText = context.getString(android.R.string.ok);
        }
        builder.setNegativeButton(negativeBtnText, new NegativeButtonListener(callback));
        builder.setPositiveButton(positiveBtnText, new PositiveButtonListener(callback));
        builder.create().show();
    }

    public static void showSingleChoiceDialog(Context context, String title, String[] itemsText, ChoiceCallback callback)
    {
        // Reports the item text, whereas showItemClickDialog reports the clicked position.
        new AlertDialog.Builder(context).setItems(itemsText, new ArrayItemClickListener(callback, itemsText)).setTitle(title).create().show();
    }

    public static void showItemClickDialog(Context context, String title, String[] items, ChoiceCallback callback)
    {
        new AlertDialog.Builder(context).setItems(items, new ItemSelectListener(callback)).setTitle(title).create().show();
    }

}
