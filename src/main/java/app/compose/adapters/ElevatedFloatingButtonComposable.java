/*
 * Holds the arguments of one ElevatedFloatingButton call and replays it when invoked with a
 * Composer. invoke rebuilds the changed mask from changedFlags. It hands the modifier, icon
 * resource, enabled state, icon size and click callback to the button, followed by the Composer,
 * that mask and defaultFlags.
 */
package app.compose.adapters;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import com.zalvadex.mobile.libraries.compose.ui.basic.ElevatedFloatingButtonKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ElevatedFloatingButtonComposable implements Function2 {
    public final Modifier modifier;
    public final int iconRes;
    public final boolean enabled;
    public final int iconSize;
    public final Function0 onClick;
    public final int changedFlags;
    /**
     * Forwarded untouched as the last argument, unlike changedFlags, which invoke adjusts first.
     */
    public final int defaultFlags;

    public ElevatedFloatingButtonComposable(Modifier modifier, int iconRes, boolean enabled, int iconSize,
                                            Function0 onClick, int changedFlags, int defaultFlags) {
        this.modifier = modifier;
        this.iconRes = iconRes;
        this.enabled = enabled;
        this.iconSize = iconSize;
        this.onClick = onClick;
        this.changedFlags = changedFlags;
        this.defaultFlags = defaultFlags;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).getClass();
        // Bit 0 is set before updateChangedFlags runs; flags of 4 enter as 5.
        int changed = RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1);
        Function0 onClick = this.onClick;
        int defaults = defaultFlags;
        ElevatedFloatingButtonKt.ElevatedFloatingButton(modifier, iconRes, enabled, iconSize, onClick, composer, changed, defaults);
        return Unit.INSTANCE;
    }
}
