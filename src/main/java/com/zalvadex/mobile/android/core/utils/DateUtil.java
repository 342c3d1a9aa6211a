package com.zalvadex.mobile.android.core.utils;

import android.content.Context;

import java.text.DateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

/**
 * Date helpers in the device's default time zone and locale.
 */
public abstract class DateUtil {

    public static Calendar toCalendar(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        return calendar;
    }

    /**
     * A calendar in the given zone at date; with startOfDay 1 its time is moved to 00:00:00.000.
     */
    public static Calendar getCalendar(Date date, int startOfDay, TimeZone timeZone) {
        Calendar calendar = Calendar.getInstance(timeZone);
        calendar.setTime(date);
        if (startOfDay == 1) {
            calendar.set(Calendar.HOUR_OF_DAY, 0);
            calendar.set(Calendar.MINUTE, 0);
            calendar.set(Calendar.SECOND, 0);
            calendar.set(Calendar.MILLISECOND, 0);
        }
        return calendar;
    }

    public static Calendar startOfDay(Date date) {
        return getCalendar(date, 1, TimeZone.getDefault());
    }

    public static Date getStartOfDay(Date date) {
        return startOfDay(date).getTime();
    }

    /**
     * 23:59:59.999 of the date's day.
     */
    public static Date getEndOfDay(Date date) {
        Calendar calendar = startOfDay(date);
        calendar.add(Calendar.DAY_OF_MONTH, 1);
        calendar.add(Calendar.MILLISECOND, -1);
        return calendar.getTime();
    }

    public static Date getDateEndOfDay(Date date) {
        return getEndOfDay(date);
    }

    /**
     * 00:00 of the first day of the date's month.
     */
    public static Date getFirstDayOfMonthFirstHour(Date date) {
        Calendar calendar = startOfDay(date);
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        return calendar.getTime();
    }

    public static boolean isSameDay(Date date1, Date date2) {
        Calendar calendar1 = toCalendar(date1);
        Calendar calendar2 = toCalendar(date2);
        return calendar1.get(Calendar.YEAR) == calendar2.get(Calendar.YEAR)
                && calendar1.get(Calendar.DAY_OF_YEAR) == calendar2.get(Calendar.DAY_OF_YEAR);
    }

    /**
     * Whole minutes from start to date; negative when date is earlier.
     */
    public static int minutesBetween(Date start, Date date) {
        return (int) TimeUnit.MILLISECONDS.toMinutes(date.getTime() - start.getTime());
    }

    /**
     * Date and time, short style.
     */
    public static DateFormat dateFormat() {
        return DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.SHORT);
    }

    public static DateFormat getDateFormat() {
        return DateFormat.getDateInstance(DateFormat.MEDIUM);
    }

    public static DateFormat getDisplayDateFormat() {
        return DateFormat.getDateInstance(DateFormat.SHORT);
    }

    /**
     * Time of day in the device's 12 or 24 hour setting.
     */
    public static String formatTime(Context context, Date date) {
        return android.text.format.DateFormat.getTimeFormat(context).format(date);
    }

    public static String formatDateTime(Context context, Date date) {
        return android.text.format.DateFormat.getDateFormat(context).format(date) + " " + formatTime(context, date);
    }
}
