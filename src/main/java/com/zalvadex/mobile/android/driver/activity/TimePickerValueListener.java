/*
 * Adjusts the minute picker to the hour just picked, using the activity's minMinutes and
 * maxMinutes, then resets the minutes to 0 and revalidates.
 */
package com.zalvadex.mobile.android.driver.activity;

import android.widget.NumberPicker;

public final class TimePickerValueListener implements NumberPicker.OnValueChangeListener {

    public final CalendarActivity activity;

    public TimePickerValueListener(CalendarActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onValueChange(NumberPicker picker, int oldVal, int newVal) {
        Integer hourPicked = activity.timePickerHour.getValue();
        // For example, maxMinutes 150 splits into 2 hours and 30 minutes, so picking hour 2 passes
        // 0 and 30 to setMinuteRange. The maximum hour is checked first, so it wins when it is
        // also the lowest hour.
        int maxHours = activity.maxMinutes / 60;
        int maxMinutes = activity.maxMinutes % 60;
        if (hourPicked == maxHours) {
            activity.setMinuteRange(0, maxMinutes);
        } else if (activity.timePickerHour.getValue() == activity.timePickerHour.getMinValue()) {
            int minMinutes = activity.minMinutes % 60;
            activity.setMinuteRange(minMinutes, 55);
        } else {
            activity.timePickerMinute.setTag(0);
            // Displayed values are set before raising the maximum and after lowering it, so the
            // array is never shorter than the picker's range.
            if (11 > activity.timePickerMinute.getMaxValue()) {
                activity.timePickerMinute.setDisplayedValues(CalendarActivity.buildDisplayedValues(0, 11));
                activity.timePickerMinute.setMaxValue(11);
            } else {
                activity.timePickerMinute.setMaxValue(11);
                activity.timePickerMinute.setDisplayedValues(CalendarActivity.buildDisplayedValues(0, 11));
            }
        }
        // The minute resets to 0 after every hour change, even when the old minute is still in
        // range.
        activity.timePickerMinute.setValue(0);

        if (activity.timeValidator != null) {
            activity.validateSelection();
        }
    }
}
