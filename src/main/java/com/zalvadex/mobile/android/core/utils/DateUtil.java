package com.zalvadex.mobile.android.core.utils;

import android.content.Context;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Date helpers of the screens: day bounds, day comparison, minute offsets and the display formats.
 * All of them work in the device's time zone unless a zone is passed.
 */
public final class DateUtil {

    private DateUtil() {
    }

    /** Day, month and year in the device's locale, e.g. "05.03.2024" or "3/5/24". */
    public static DateFormat dateFormat() {
        return DateFormat.getDateInstance(DateFormat.SHORT);
    }

    /** Date and time in the device's locale, for list rows and details. */
    public static DateFormat getDateFormat() {
        return DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.SHORT);
    }

    /** The format of dates shown to the driver in lists, e.g. "5 Mar 2024, 14:05". */
    public static DateFormat getDisplayDateFormat() {
        return new SimpleDateFormat("d MMM yyyy, HH:mm", Locale.getDefault());
    }

    /** Date and time in the device's format (its 12- or 24-hour setting), e.g. "5/3/2024 14:05". */
    public static String formatDateTime(Context context, Date date) {
        return android.text.format.DateFormat.getDateFormat(context).format(date) + " "
                + android.text.format.DateFormat.getTimeFormat(context).format(date);
    }

    /** Clock time in the device's format, e.g. "14:05" or "2:05 PM". */
    public static String formatTime(Context context, Date date) {
        return android.text.format.DateFormat.getTimeFormat(context).format(date);
    }

    /** Whole minutes from start to date (negative before start), e.g. 90 for an hour and a half later. */
    public static int f(Date start, Date date) {
        return (int) ((date.getTime() - start.getTime()) / 60000L);
    }

    public static Calendar toCalendar(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        return calendar;
    }

    /**
     * The date in zone; with truncate 1 its day's first moment (00:00:00.000), with 0 the date as
     * is.
     */
    public static Calendar getCalendar(Date date, int truncate, TimeZone zone) {
        Calendar calendar = Calendar.getInstance(zone);
        calendar.setTime(date);
        if (truncate == 1) {
            calendar.set(Calendar.HOUR_OF_DAY, 0);
            calendar.set(Calendar.MINUTE, 0);
            calendar.set(Calendar.SECOND, 0);
            calendar.set(Calendar.MILLISECOND, 0);
        }
        return calendar;
    }

    /** Calendar at 00:00:00.000 of the date's day. */
    public static Calendar startOfDay(Date date) {
        return getCalendar(date, 1, TimeZone.getDefault());
    }

    public static Date getStartOfDay(Date date) {
        return startOfDay(date).getTime();
    }

    /** 23:59:59.999 of the date's day. */
    public static Date getEndOfDay(Date date) {
        Calendar calendar = startOfDay(date);
        calendar.add(Calendar.DAY_OF_MONTH, 1);
        calendar.add(Calendar.MILLISECOND, -1);
        return calendar.getTime();
    }

    public static Date getDateEndOfDay(Date date) {
        return getEndOfDay(date);
    }

    /** 00:00 of the first day of the date's month. */
    public static Date getFirstDayOfMonthFirstHour(Date date) {
        Calendar calendar = startOfDay(date);
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        return calendar.getTime();
    }

    /** Same calendar day in the device's zone; false when either is null. */
    public static boolean isSameDay(Date first, Date second) {
        if (first == null || second == null) {
            return false;
        }
        Calendar a = toCalendar(first);
        Calendar b = toCalendar(second);
        return a.get(Calendar.YEAR) == b.get(Calendar.YEAR) && a.get(Calendar.DAY_OF_YEAR) == b.get(Calendar.DAY_OF_YEAR);
    }
}
