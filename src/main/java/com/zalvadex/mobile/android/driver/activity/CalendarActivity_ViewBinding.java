/*
 * Attaches the calendar and time-picking views of the layout to CalendarActivity's fields, doing
 * every lookup in the constructor so the fields are set before the activity uses them. The hour
 * and minute are separate ZalvadexNumberPicker fields with their own container, next to a
 * ZalvadexTimePicker for the start time.
 */
package com.zalvadex.mobile.android.driver.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.CalendarView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalvadex.mobile.android.cez.driver.R;
import com.zalvadex.mobile.android.driver.widget.calendar.ZalvadexNumberPicker;
import com.zalvadex.mobile.android.driver.widget.calendar.ZalvadexTimePicker;

public class CalendarActivity_ViewBinding implements Unbinder {
    public CalendarActivity_ViewBinding(CalendarActivity target, View source) {
        target.calendarView = Utils.findRequiredViewAsType(source, R.id.calendar_view, "field 'calendarView'", CalendarView.class);
        target.timeFrom = Utils.castView(Utils.findRequiredView(source, R.id.time_picker_from, "field 'timeFrom'"), R.id.time_picker_from, "field 'timeFrom'", ZalvadexTimePicker.class);
        target.timePickerHourContainer = Utils.castView(Utils.findRequiredView(source, R.id.time_picker_hour_container, "field 'timePickerHourContainer'"), R.id.time_picker_hour_container, "field 'timePickerHourContainer'", ViewGroup.class);
        target.timePickerHour = Utils.castView(Utils.findRequiredView(source, R.id.time_picker_hour, "field 'timePickerHour'"), R.id.time_picker_hour, "field 'timePickerHour'", ZalvadexNumberPicker.class);
        target.timePickerMinute = Utils.castView(Utils.findRequiredView(source, R.id.time_picker_minute, "field 'timePickerMinute'"), R.id.time_picker_minute, "field 'timePickerMinute'", ZalvadexNumberPicker.class);
        target.errorText = Utils.castView(Utils.findRequiredView(source, R.id.time_picker_error, "field 'errorText'"), R.id.time_picker_error, "field 'errorText'", TextView.class);
        // The error container is stored as a plain View with no cast, so any view class is
        // accepted under this id. Only its presence is checked.
        target.errorContainer = Utils.findRequiredView(source, R.id.error_container, "field 'errorContainer'");
        target.reserveButton = Utils.castView(Utils.findRequiredView(source, R.id.button_reserve, "field 'reserveButton'"), R.id.button_reserve, "field 'reserveButton'", TextView.class);
    }
    /**
     * Has no body, so the activity's fields still point at the views after it returns.
     */
    @Override
    public void unbind() {
    }
}
