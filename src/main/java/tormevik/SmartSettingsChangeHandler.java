/*
 * Turns one edit from the smart charging settings UI into a new EditableSmartSettings and hands it
 * to TormeVikVM.updateSettings; variant picks which field the incoming value sets. Each variant
 * reads the current settings from state, builds the replacement through with, and never writes
 * state itself. The two battery sliders keep the initial level below the maximum by moving the
 * other bound when they meet.
 */
package tormevik;

import androidx.compose.runtime.MutableState;

import com.zalvadex.mobile.android.driver.mvvm.feature.socket.charging.smart.EditableSmartSettings;
import com.zalvadex.mobile.android.driver.mvvm.feature.socket.charging.smart.TormeVikVM;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class SmartSettingsChangeHandler implements Function1 {
    public final int variant;
    public final TormeVikVM viewModel;
    public final MutableState state;

    public SmartSettingsChangeHandler(TormeVikVM tormeVikVM, MutableState mutableState, int variant) {
        this.variant = variant;
        this.viewModel = tormeVikVM;
        this.state = mutableState;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object value) {
        switch (this.variant) {
            case 0:
                boolean boostCharging = ((Boolean) value).booleanValue();
                // Turning this option on always clears isInvalidSelectedVehicle. Turning it off
                // keeps whatever it held before.
                this.viewModel.updateSettings(with((EditableSmartSettings) this.state.getValue(), boostCharging, null, null, null, boostCharging ? Boolean.FALSE : null));
                return Unit.INSTANCE;
            case 1:
                // Example with max 80: a slider value of 80.0 gives initial 80 and max 81; 100.0
                // gives max min(100, 101) = 100, so both are 100. The check uses the float, the
                // stored value its truncation: 79.6 keeps max 80 and stores 79.
                float newInitialSoc = ((Float) value).floatValue();
                EditableSmartSettings editableSmartSettings = (EditableSmartSettings) this.state.getValue();
                int maxSoc = editableSmartSettings.getBatteryMaxSoc();
                this.viewModel.updateSettings(with(editableSmartSettings, null, (int) newInitialSoc, newInitialSoc >= ((float) maxSoc) ? (int) Math.min(100.0f, newInitialSoc + 1.0f) : maxSoc, null, null));
                return Unit.INSTANCE;
            case 2:
                // Example with initial 50: a max of 50.0 pushes initial to 49; a max of 0.0 gives
                // max(0, -1) = 0, so both are 0.
                float newMaxSoc = ((Float) value).floatValue();
                EditableSmartSettings settings = (EditableSmartSettings) this.state.getValue();
                int initialSoc = settings.getBatteryInitialSoc();
                this.viewModel.updateSettings(with(settings, null, newMaxSoc <= ((float) initialSoc) ? (int) Math.max(0.0f, newMaxSoc - 1.0f) : initialSoc, (int) newMaxSoc, null, null));
                return Unit.INSTANCE;
            default:
                // Only setAsDefault changes; the boost and battery values are kept.
                boolean setAsDefault = ((Boolean) value).booleanValue();
                this.viewModel.updateSettings(with((EditableSmartSettings) this.state.getValue(), null, null, null, setAsDefault, null));
                return Unit.INSTANCE;
        }
    }

    /** A copy of settings with the given fields replaced; a null argument keeps the field. */
    private static EditableSmartSettings with(EditableSmartSettings settings, Boolean boostCharging, Integer batteryInitialSoc,
                                              Integer batteryMaxSoc, Boolean setAsDefault, Boolean isInvalidSelectedVehicle) {
        // Departure time, date, saveForVehicleSelection and selected vehicle are always carried
        // over unchanged; only the five nullable arguments can replace fields.
        return settings.copy(settings.getDepartureMinute(), settings.getDepartureHour(), settings.getDepartureDate(),
                boostCharging != null ? boostCharging : settings.getBoostCharging(),
                batteryInitialSoc != null ? batteryInitialSoc : settings.getBatteryInitialSoc(),
                batteryMaxSoc != null ? batteryMaxSoc : settings.getBatteryMaxSoc(),
                settings.getSaveForVehicleSelection(), settings.getSelectedVehicle(),
                setAsDefault != null ? setAsDefault : settings.getSetAsDefault(),
                isInvalidSelectedVehicle != null ? isInvalidSelectedVehicle : settings.isInvalidSelectedVehicle());
    }
}
