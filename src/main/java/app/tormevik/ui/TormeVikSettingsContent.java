/*
 * Restarts the BaseSmartSettingsScreen composable with the arguments captured when this object was
 * built. The sixteen fields hold that call's modifier, texts, toggle and slider values, and
 * callbacks. invoke passes them back in the same order together with the Composer it receives.
 * Because the fields are final, showing new values takes a new instance.
 */
package app.tormevik.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import com.zalvadex.mobile.libraries.compose.ui.view.home.tormeVik.BaseTormeVikSettingsKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class TormeVikSettingsContent implements Function2 {
    public final boolean checked;
    public final boolean enabled;
    public final String footer;
    public final int flags;
    public final int flags2;
    public final int flags3;
    public final Modifier modifier;
    public final Function0 onAction;
    public final Function0 onFooter;
    public final Function1 onSliderChange;
    public final Function1 onSliderMaxChange;
    public final Function1 onToggle;
    public final float sliderMax;
    public final float sliderValue;
    public final String subtitle;
    public final String title;

    /**
     * The parameter order matches BaseSmartSettingsScreen, followed by the three flag ints.
     * sliderValue and sliderMax each have their own change callback.
     */
    public TormeVikSettingsContent(Modifier modifier, String title, boolean enabled, Function1 onToggle, String subtitle, Function0 onAction, boolean checked, float sliderValue, Function1 onSliderChange, float sliderMax, Function1 onSliderMaxChange, String footer, Function0 onFooter, int flags, int flags2, int flags3) {
        this.modifier = modifier;
        this.title = title;
        this.enabled = enabled;
        this.onToggle = onToggle;
        this.subtitle = subtitle;
        this.onAction = onAction;
        this.checked = checked;
        this.sliderValue = sliderValue;
        this.onSliderChange = onSliderChange;
        this.sliderMax = sliderMax;
        this.onSliderMaxChange = onSliderMaxChange;
        this.footer = footer;
        this.onFooter = onFooter;
        this.flags = flags;
        this.flags2 = flags2;
        this.flags3 = flags3;
    }

    @Override
    public final Object invoke(Object composerObject, Object changedFlags) {
        // changedFlags is only cast to Integer, which throws if it is null or another type; its
        // value is not used.
        Composer composer = (Composer) composerObject;
        ((Integer) changedFlags).getClass();
        // Each flag int is handled differently: flags gets its lowest bit set and passes through
        // updateChangedFlags, flags2 only passes through updateChangedFlags, and flags3 is passed
        // unchanged.
        BaseTormeVikSettingsKt.BaseSmartSettingsScreen(this.modifier, this.title, this.enabled, this.onToggle, this.subtitle, this.onAction, this.checked, this.sliderValue, this.onSliderChange, this.sliderMax, this.onSliderMaxChange, this.footer, this.onFooter, composer, RecomposeScopeImplKt.updateChangedFlags(this.flags | 1), RecomposeScopeImplKt.updateChangedFlags(this.flags2), this.flags3);
        return Unit.INSTANCE;
    }
}
