/*
 * Restarts the ProfileSmartSettings composable with the same arguments it was first called with.
 * The fields hold that call's arguments, and invoke passes them back in the same order together
 * with the Composer it is given. So each restart shows the state captured at construction, and
 * only a new instance carries new values.
 */
package app.tormevik.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import com.zalvadex.mobile.libraries.compose.ui.view.home.tormeVik.ProfileSmartSettingsKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ProfileSmartSettingsContent implements Function2 {
    public final boolean checked;
    public final boolean enabled;
    public final int flags;
    public final int flags2;
    public final Function0 onClick;
    public final Function0 onDelete;
    public final Function0 onEdit;
    public final Function1 onSliderChange;
    public final Function1 onStepChange;
    public final Function1 onToggle;
    public final float sliderValue;
    public final float step;
    public final String subtitle;
    public final String title;

    /**
     * The parameters follow ProfileSmartSettings' own order, with the two change-flag ints last,
     * so invoke can pass the fields through one to one.
     */
    public ProfileSmartSettingsContent(boolean enabled, Function1 onToggle, String title, Function0 onClick, boolean checked, float sliderValue, Function1 onSliderChange, float step, Function1 onStepChange, String subtitle, Function0 onEdit, Function0 onDelete, int flags, int flags2) {
        this.enabled = enabled;
        this.onToggle = onToggle;
        this.title = title;
        this.onClick = onClick;
        this.checked = checked;
        this.sliderValue = sliderValue;
        this.onSliderChange = onSliderChange;
        this.step = step;
        this.onStepChange = onStepChange;
        this.subtitle = subtitle;
        this.onEdit = onEdit;
        this.onDelete = onDelete;
        this.flags = flags;
        this.flags2 = flags2;
    }

    @Override
    public final Object invoke(Object composerObject, Object changedFlags) {
        Composer composer = (Composer) composerObject;
        ((Integer) changedFlags).getClass();
        // flags gets its lowest bit set before updateChangedFlags, as Compose does when restarting
        // a composable, while flags2 is only passed through updateChangedFlags. The changedFlags
        // argument is only cast to Integer, which throws if it is null or another type; its value
        // is never used.
        ProfileSmartSettingsKt.ProfileSmartSettings(this.enabled, this.onToggle, this.title, this.onClick, this.checked, this.sliderValue, this.onSliderChange, this.step, this.onStepChange, this.subtitle, this.onEdit, this.onDelete, composer, RecomposeScopeImplKt.updateChangedFlags(this.flags | 1), RecomposeScopeImplKt.updateChangedFlags(this.flags2));
        return Unit.INSTANCE;
    }
}
