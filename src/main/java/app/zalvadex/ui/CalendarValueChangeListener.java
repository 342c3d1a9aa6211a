/*
 * Revalidates the CalendarActivity selection each time a NumberPicker value changes, once the
 * activity has a time validator.
 */
package app.zalvadex.ui;

import android.widget.NumberPicker;

import com.zalvadex.mobile.android.driver.activity.CalendarActivity;

public final class CalendarValueChangeListener
implements NumberPicker.OnValueChangeListener {
    public final CalendarActivity activity;

    public CalendarValueChangeListener(CalendarActivity calendarActivity) {
        this.activity = calendarActivity;
    }

    @Override
    public final void onValueChange(NumberPicker numberPicker, int oldVal, int newVal) {
        CalendarActivity calendarActivity = this.activity;
        // Without a validator the change is ignored. validateSelection gets no values from here,
        // so it works from the activity's own state.
        if (calendarActivity.timeValidator != null) {
            calendarActivity.validateSelection();
        }
    }
}
