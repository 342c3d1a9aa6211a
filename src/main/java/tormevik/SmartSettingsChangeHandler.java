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

    public SmartSettingsChangeHandler(TormeVikVM tormeVikVM, MutableState mutableState, int i) {
        this.variant = i;
        this.viewModel = tormeVikVM;
        this.state = mutableState;
    }

    /**
     * The variant fixed at construction decides which setting this handler edits. Each branch
     * builds a copy of the current settings and hands it to the view model.
     */
    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        switch (this.variant) {
            case 0:
                boolean booleanValue = ((Boolean) obj).booleanValue();
                // Turning this option on always clears isInvalidSelectedVehicle. Turning it off
                // keeps whatever it held before.
                EditableSmartSettings copy$default = with((EditableSmartSettings) this.state.getValue(), booleanValue, null, null, null, booleanValue ? Boolean.FALSE : null);
                this.viewModel.updateSettings(copy$default);
                return Unit.INSTANCE;
            case 1:
                float floatValue = ((Float) obj).floatValue();
                EditableSmartSettings editableSmartSettings = (EditableSmartSettings) this.state.getValue();
                int i = editableSmartSettings.getBatteryMaxSoc();
                // The new lower limit is truncated to an int. If it reaches the upper limit, the
                // upper limit is pushed to one above it, capped at 100. With upper 50 and a slider
                // value of 50.7, lower becomes 50 and upper becomes 51.
                EditableSmartSettings copy$default2 = with(editableSmartSettings, null, (int) floatValue, floatValue >= ((float) i) ? (int) Math.min(100.0f, floatValue + 1.0f) : i, null, null);
                this.viewModel.updateSettings(copy$default2);
                return Unit.INSTANCE;
            case 2:
                float floatValue2 = ((Float) obj).floatValue();
                EditableSmartSettings editableSmartSettings2 = (EditableSmartSettings) this.state.getValue();
                int i2 = editableSmartSettings2.getBatteryInitialSoc();
                // The new upper limit is truncated to an int. If it falls to the lower limit, the
                // lower limit is pushed to one below it, floored at 0. With lower 40 and a slider
                // value of 40, lower becomes 39.
                EditableSmartSettings copy$default3 = with(editableSmartSettings2, null, floatValue2 <= ((float) i2) ? (int) Math.max(0.0f, floatValue2 - 1.0f) : i2, (int) floatValue2, null, null);
                this.viewModel.updateSettings(copy$default3);
                return Unit.INSTANCE;
            default:
                boolean booleanValue2 = ((Boolean) obj).booleanValue();
                // Writes the boolean into a different slot of the copy than variant 0.
                EditableSmartSettings copy$default4 = with((EditableSmartSettings) this.state.getValue(), null, null, null, booleanValue2, null);
                this.viewModel.updateSettings(copy$default4);
                return Unit.INSTANCE;
        }
    }

    /** A copy of settings with the given fields replaced; a null argument keeps the field. */
    private static EditableSmartSettings with(EditableSmartSettings settings, Boolean boostCharging, Integer batteryInitialSoc,
                                              Integer batteryMaxSoc, Boolean setAsDefault, Boolean isInvalidSelectedVehicle) {
        return settings.copy(settings.getDepartureMinute(), settings.getDepartureHour(), settings.getDepartureDate(),
                boostCharging != null ? boostCharging : settings.getBoostCharging(),
                batteryInitialSoc != null ? batteryInitialSoc : settings.getBatteryInitialSoc(),
                batteryMaxSoc != null ? batteryMaxSoc : settings.getBatteryMaxSoc(),
                settings.getSaveForVehicleSelection(), settings.getSelectedVehicle(),
                setAsDefault != null ? setAsDefault : settings.getSetAsDefault(),
                isInvalidSelectedVehicle != null ? isInvalidSelectedVehicle : settings.isInvalidSelectedVehicle());
    }
}
