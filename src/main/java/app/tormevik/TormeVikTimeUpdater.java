/*
 * Time picker callback that writes a chosen departure hour and minute into the view model's
 * default smart settings. It then sets a Compose state to the departure time formatted for
 * display. The formatted time comes from the separately captured settings object, on today's date,
 * using the device's 12- or 24-hour preference.
 */
package app.tormevik;

import android.content.Context;

import androidx.compose.runtime.MutableState;

import com.zalvadex.mobile.android.core.utils.DateUtilsKt;
import com.zalvadex.mobile.android.driver.mvvm.feature.home.profile.tormeVik.ProfileTormeVikVM;
import com.zalvadex.mobile.libraries.model.app.home.tormeVik.SmartSettings;

import java.util.Calendar;
import java.util.Date;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;

import kotlinx.coroutines.flow.MutableStateFlow;

public final class TormeVikTimeUpdater implements Function3 {

    public final ProfileTormeVikVM viewModel;
    public final SmartSettings settings;
    public final Context context;
    public final MutableState time;

    public TormeVikTimeUpdater(ProfileTormeVikVM profileTormeVikVM, SmartSettings smartSettings, Context context, MutableState mutableState) {
        this.viewModel = profileTormeVikVM;
        this.settings = smartSettings;
        this.context = context;
        this.time = mutableState;
    }

    @Override
    public final Object invoke(Object object, Object object2, Object object3) {
        // The first two arguments are the hour and minute as boxed ints; the third is ignored.
        int hour = (Integer) object;
        int minute = (Integer) object2;
        MutableStateFlow defaultSettings = this.viewModel.defaultSettings;
        SmartSettings smartSettings = (SmartSettings) defaultSettings.getValue();
        if (smartSettings != null) {
            smartSettings.setDepartureHour(hour);
        }
        // The flow value is read again before the minute is set, and each write is skipped while
        // the flow holds null.
        if ((smartSettings = (SmartSettings) defaultSettings.getValue()) != null) {
            smartSettings.setDepartureMinute(minute);
        }
        smartSettings = this.settings;
        Calendar calendar = Calendar.getInstance();
        // The date and seconds stay those of the current moment.
        calendar.set(Calendar.HOUR_OF_DAY, smartSettings.getDepartureHour());
        calendar.set(Calendar.MINUTE, smartSettings.getDepartureMinute());
        long timeInMillis = calendar.getTimeInMillis();
        // is24HourFormat follows the user's clock setting, so hour 19, minute 5 is passed to
        // formatTimeShort with that style choice.
        String formatted = DateUtilsKt.formatTimeShort(new Date(timeInMillis), this.context, android.text.format.DateFormat.is24HourFormat(this.context));
        this.time.setValue(formatted);
        return Unit.INSTANCE;
    }
}
