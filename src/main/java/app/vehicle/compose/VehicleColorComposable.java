/*
 * Packs the arguments of one VehicleView call into a two-argument function. invoke casts its first
 * argument to a Composer, ignores the second, and calls VehicleView with the values stored at
 * construction, so the same call can be made again from this object alone.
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

public final class VehicleColorComposable implements Function2 {
    public VehicleColorComposable(Modifier modifier, String title, boolean selected, String subtitle, Color color,
            Function0 onClick, int changedBits) {
        this.modifier = modifier;
        this.title = title;
        this.selected = selected;
        this.subtitle = subtitle;
        this.color = color;
        this.onClick = onClick;
        this.changedBits = changedBits;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        VehicleViewKt.VehicleView(modifier, title, selected, subtitle, color, onClick, (Composer) obj, RecomposeScopeImplKt.updateChangedFlags(changedBits | 1));
        return Unit.INSTANCE;
    }

    public final Modifier modifier;
    public final String title;
    public final boolean selected;
    public final String subtitle;
    public final Color color;
    public final Function0 onClick;
    /**
     * Changed-flag bits, forwarded on every call with bit 0 forced on; they never change after
     * construction.
     */
    public final int changedBits;
}
