/*
 * Reacts to a day picked in the calendar. A day on or after the earliest bookable day loads its
 * reservations. An earlier day is replaced by the current reservation date or the earliest
 * bookable time, and the widget is moved to it. Both paths then reset the default time.
 */
package com.zalvadex.mobile.android.driver.activity;

import android.widget.CalendarView;

import com.zalvadex.mobile.android.core.utils.DateUtil;

import java.util.Calendar;
import java.util.Date;

public final class CalendarDateChangeListener implements CalendarView.OnDateChangeListener {

    public final CalendarActivity activity;

    public CalendarDateChangeListener(CalendarActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSelectedDayChange(CalendarView calendarView, int year, int month, int dayOfMonth) {
        Calendar calendar = Calendar.getInstance();
        // CalendarView passes a zero-based month, the same convention Calendar.set expects.
        calendar.set(year, month, dayOfMonth);
        Date selected = DateUtil.toCalendar(calendar.getTime()).getTime();
        Date currentSelected = activity.reservationDate;

        Calendar selectedCalendar = Calendar.getInstance();
        selectedCalendar.setTime(selected);

        Calendar currentCalendar = Calendar.getInstance();
        currentCalendar.setTime(currentSelected);

        // Only the months are compared, not the years.
        boolean curr = selectedCalendar.get(Calendar.MONTH) == currentCalendar.get(Calendar.MONTH);
        Calendar now = Calendar.getInstance();
        // The earliest bookable moment is now plus minLeadTimeMinutes, cut to whole minutes.
        now.add(Calendar.MINUTE, activity.minLeadTimeMinutes);
        now.set(Calendar.SECOND, 0);
        now.set(Calendar.MILLISECOND, 0);

        Date nowTime = now.getTime();
        int selectedDayOfYear = DateUtil.toCalendar(selected).get(Calendar.DAY_OF_YEAR);
        int nowTimeDayOfYear = DateUtil.toCalendar(nowTime).get(Calendar.DAY_OF_YEAR);
        int selectedYear = DateUtil.toCalendar(selected).get(Calendar.YEAR);
        int nowTimeYear = DateUtil.toCalendar(nowTime).get(Calendar.YEAR);
        //if before-now date was chosen --> reset to now-valid one
        if (selectedYear < nowTimeYear
                || (selectedYear == nowTimeYear && selectedDayOfYear < nowTimeDayOfYear)) {
            // Within the reservation date's month, the selection falls back to that date; in
            // another month it jumps to the earliest bookable moment.
            Date newDate = (!curr) ? now.getTime() : activity.reservationDate;
            activity.loadReservationsForDate(newDate);
            activity.setupDefaultTime();
            activity.calendarView.setDate(newDate.getTime());
        } else {
            activity.loadReservationsForDate(selected);
            activity.setupDefaultTime();
        }
    }
}
