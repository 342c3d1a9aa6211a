/*
 * Captures the modifier, the enabled and selected states and the click callback for one
 * PrimaryFloatingIconButton call, and replays that call with the Composer passed to invoke. The
 * changed mask is derived from changedFlags with bit 0 set. The call has no trailing constant or
 * defaults argument.
 */
package app.compose.adapters;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import com.zalvadex.mobile.libraries.compose.ui.basic.PrimaryFloatingIconButtonKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class PrimaryFloatingIconButtonComposable implements Function2 {
    public final Modifier modifier;
    public final boolean enabled;
    public final boolean selected;
    public final Function0 onClick;
    public final int changedFlags;

    public PrimaryFloatingIconButtonComposable(Modifier modifier, boolean enabled,
                                               boolean selected, Function0 onClick, int changedFlags) {
        this.modifier = modifier;
        this.enabled = enabled;
        this.selected = selected;
        this.onClick = onClick;
        this.changedFlags = changedFlags;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).getClass();
        int changed = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
        boolean isSelected = selected;
        Function0 on_click = onClick;
        // Six arguments: the four captured values, then the Composer and the derived mask.
        PrimaryFloatingIconButtonKt.PrimaryFloatingIconButton(modifier, enabled, isSelected, on_click, composer, changed);
        return Unit.INSTANCE;
    }
}
