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
                // Turning this option on always clears exclusiveOption. Turning it off keeps
                // whatever exclusiveOption held before.
                EditableSmartSettings copy$default = EditableSmartSettings.copy$default((EditableSmartSettings) this.state.getValue(), null, null, null, booleanValue, 0, 0, false, null, false, booleanValue ? false : ((EditableSmartSettings) this.state.getValue()).exclusiveOption, 503);
                this.viewModel.updateSettings(copy$default);
                return Unit.INSTANCE;
            case 1:
                float floatValue = ((Float) obj).floatValue();
                EditableSmartSettings editableSmartSettings = (EditableSmartSettings) this.state.getValue();
                int i = editableSmartSettings.upperLimit;
                // The new lower limit is truncated to an int. If it reaches the upper limit, the
                // upper limit is pushed to one above it, capped at 100. With upper 50 and a slider
                // value of 50.7, lower becomes 50 and upper becomes 51.
                EditableSmartSettings copy$default2 = EditableSmartSettings.copy$default(editableSmartSettings, null, null, null, false, (int) floatValue, floatValue >= ((float) i) ? (int) Math.min(100.0f, floatValue + 1.0f) : i, false, null, false, false, 975);
                this.viewModel.updateSettings(copy$default2);
                return Unit.INSTANCE;
            case 2:
                float floatValue2 = ((Float) obj).floatValue();
                EditableSmartSettings editableSmartSettings2 = (EditableSmartSettings) this.state.getValue();
                int i2 = editableSmartSettings2.lowerLimit;
                // The new upper limit is truncated to an int. If it falls to the lower limit, the
                // lower limit is pushed to one below it, floored at 0. With lower 40 and a slider
                // value of 40, lower becomes 39.
                EditableSmartSettings copy$default3 = EditableSmartSettings.copy$default(editableSmartSettings2, null, null, null, false, floatValue2 <= ((float) i2) ? (int) Math.max(0.0f, floatValue2 - 1.0f) : i2, (int) floatValue2, false, null, false, false, 975);
                this.viewModel.updateSettings(copy$default3);
                return Unit.INSTANCE;
            default:
                boolean booleanValue2 = ((Boolean) obj).booleanValue();
                // Writes the boolean into a different slot of the copy than variant 0.
                EditableSmartSettings copy$default4 = EditableSmartSettings.copy$default((EditableSmartSettings) this.state.getValue(), null, null, null, false, 0, 0, false, null, booleanValue2, false, 767);
                this.viewModel.updateSettings(copy$default4);
                return Unit.INSTANCE;
        }
    }
}
