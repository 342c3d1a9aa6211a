/*
 * Captures the arguments of one VehicleSelectableView call, including its enabled and visible
 * flags and both click callbacks, in a two-argument function. invoke takes a Composer as its first
 * argument, ignores the second, and calls VehicleSelectableView with the stored values.
 */
package app.vehicle.compose;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.Color;

import com.zalvadex.mobile.libraries.compose.ui.view.vehicle.VehicleViewKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class VehicleViewComposable implements Function2 {
    public VehicleViewComposable(Modifier modifier, String title, boolean selected, String subtitle, Color color,
            boolean enabled, boolean visible, Function0 onClick, Function0 onLongClick, int changedBits) {
        this.modifier = modifier;
        this.title = title;
        this.selected = selected;
        this.subtitle = subtitle;
        this.color = color;
        this.enabled = enabled;
        this.visible = visible;
        this.onClick = onClick;
        this.onLongClick = onLongClick;
        this.changedBits = changedBits;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        VehicleViewKt.VehicleSelectableView(modifier, title, selected, subtitle, color, enabled, visible, onClick, onLongClick, (Composer) obj, RecomposeScopeImplKt.updateChangedFlags(changedBits | 1));
        return Unit.INSTANCE;
    }

    public final Modifier modifier;
    public final String title;
    public final boolean selected;
    public final String subtitle;
    public final Color color;
    public final boolean enabled;
    public final boolean visible;
    /**
     * Both callbacks are handed to VehicleSelectableView unchanged and are never called here.
     */
    public final Function0 onClick;
    public final Function0 onLongClick;
    /**
     * Forwarded through updateChangedFlags with bit 0 set on every invoke; the stored value itself
     * never changes.
     */
    public final int changedBits;
}
