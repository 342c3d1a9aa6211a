/*
 * Forwards every time change from a time picker to the calendar activity, which re-validates the
 * selection. Changes that arrive before the activity has a time validator are ignored.
 */
package app.zalvadex.ui;

import android.widget.TimePicker;

import com.zalvadex.mobile.android.driver.activity.CalendarActivity;

public final class CalendarTimeChangeListener implements TimePicker.OnTimeChangedListener {

    public final CalendarActivity calendar;

    public CalendarTimeChangeListener(CalendarActivity calendar) {
        this.calendar = calendar;
    }

    @Override
    public final void onTimeChanged(TimePicker view, int hour, int minute) {
        if (calendar.timeValidator != null) calendar.validateSelection();
    }
}
