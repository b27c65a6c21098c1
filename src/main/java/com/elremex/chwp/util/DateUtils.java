/*
 * Date helpers: the whole-day distance between a timestamp and now, and formatting and parsing of
 * year-month-day text.
 */
package com.elremex.chwp.util;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 时间辅助类
 */
public class DateUtils
{
    public static int getDayOffset(long unitTime)
    {

        Calendar now = Calendar.getInstance();
        Calendar unit = Calendar.getInstance();
        unit.setTimeInMillis(unitTime);

        // Starts from the day-of-year difference and adds one full year length for each year the
        // timestamp lies behind. For example, the last day of a 365-day year against the first day
        // of the next gives 1 - 365 + 365 = 1. Future timestamps give negative offsets.
        int offset = now.get(Calendar.DAY_OF_YEAR) - unit.get(Calendar.DAY_OF_YEAR);
        // 跨年时补上相隔各年的天数
        for (; unit.get(Calendar.YEAR) < now.get(Calendar.YEAR); unit.add(Calendar.YEAR, 1))
            offset += unit.getActualMaximum(Calendar.DAY_OF_YEAR);
        for (; unit.get(Calendar.YEAR) > now.get(Calendar.YEAR); )
        {
            unit.add(Calendar.YEAR, -1);
            offset -= unit.getActualMaximum(Calendar.DAY_OF_YEAR);
        }
        return offset;
    }

    public static String formatDateWithPattern(String pattern, Date date)
    {
        return new SimpleDateFormat(pattern).format(date);
    }

    public static String formatDate(Date date)
    {
        return formatDateWithPattern("yyyy-MM-dd", date);
    }

    public static Date parseDate(String strDate)
    {
        // Text that does not match makes this parse return null instead of throwing.
        return new SimpleDateFormat("yyyy-MM-dd").parse(strDate, new ParsePosition(0));
    }
}
