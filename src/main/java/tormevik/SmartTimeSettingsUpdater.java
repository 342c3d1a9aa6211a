/*
 * Sets the departure time of the smart charging settings from an hour, a minute and a day offset,
 * then passes the rebuilt settings to TormeVikVM.updateSettings; every other field is carried over
 * and the state is only read.
 */
package tormevik;

import androidx.compose.runtime.MutableState;

import com.zalvadex.mobile.android.driver.mvvm.feature.socket.charging.smart.EditableSmartSettings;
import com.zalvadex.mobile.android.driver.mvvm.feature.socket.charging.smart.TormeVikVM;

import java.util.Calendar;
import java.util.Date;
import java.util.concurrent.TimeUnit;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;

public final class SmartTimeSettingsUpdater implements Function3 {
    public final TormeVikVM viewModel;
    public final MutableState settingsState;

    public SmartTimeSettingsUpdater(TormeVikVM tormeVikVM, MutableState mutableState) {
        this.viewModel = tormeVikVM;
        this.settingsState = mutableState;
    }

    @Override // kotlin.jvm.functions.Function3
    public final Object invoke(Object hourArg, Object minuteArg, Object dayOffsetArg) {
        int hour = ((Integer) hourArg).intValue();
        int minute = ((Integer) minuteArg).intValue();
        int dayOffset = ((Integer) dayOffsetArg).intValue();
        EditableSmartSettings editableSmartSettings = (EditableSmartSettings) this.settingsState.getValue();
        // The date starts from the current moment, so only hour and minute are replaced; seconds
        // and milliseconds stay those of now, and a lenient Calendar rolls an hour of 24 into the
        // next day.
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, hour);
        calendar.set(Calendar.MINUTE, minute);
        // Each day of offset adds a fixed 86,400,000 ms, e.g. offset 1 at 07:30 gives 07:30
        // tomorrow unless a clock change lies between.
        EditableSmartSettings updated = editableSmartSettings.copy(minute, hour, new Date(calendar.getTimeInMillis() + (TimeUnit.DAYS.toMillis(1L) * dayOffset)),
                editableSmartSettings.getBoostCharging(), editableSmartSettings.getBatteryInitialSoc(), editableSmartSettings.getBatteryMaxSoc(),
                editableSmartSettings.getSaveForVehicleSelection(), editableSmartSettings.getSelectedVehicle(),
                editableSmartSettings.getSetAsDefault(), editableSmartSettings.isInvalidSelectedVehicle());
        this.viewModel.updateSettings(updated);
        return Unit.INSTANCE;
    }
}
