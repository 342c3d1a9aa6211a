/*
 * Stores one GradientLinearProgressBar call (modifier, colour, gradient, progress value, animation
 * switch and changed flags) and replays it with the Composer passed to invoke. Only the changed
 * flags are transformed before the call. Every other value is forwarded as captured, and a
 * constant 0 fills the final int argument.
 */
package app.compose.adapters;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.LinearGradient;

import com.zalvadex.mobile.libraries.compose.ui.basic.GradientLinearProgressBarKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class GradientLinearProgressBarComposable implements Function2 {
    public final Modifier modifier;
    /**
     * A colour packed into a long, forwarded without conversion.
     */
    public final long color;
    public final LinearGradient gradient;
    public final int progress;
    public final boolean animated;
    public final int changedFlags;

    public GradientLinearProgressBarComposable(Modifier modifier, long color,
                                               LinearGradient linearGradient, int progress,
                                               boolean animated, int changedFlags) {
        this.modifier = modifier;
        this.color = color;
        this.gradient = linearGradient;
        this.progress = progress;
        this.animated = animated;
        this.changedFlags = changedFlags;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).getClass();
        // Sets bit 0 and runs the flags through updateChangedFlags; flags of 2 enter as 3.
        int changed = RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1);
        LinearGradient linearGradient = gradient;
        int progressValue = progress;
        boolean isAnimated = animated;
        // The order is modifier, colour, gradient, progress, animated, Composer, mask, then 0, and
        // it must stay aligned with the callee's parameters.
        GradientLinearProgressBarKt.GradientLinearProgressBar(modifier, color, linearGradient, progressValue, isAnimated, composer, changed, 0);
        return Unit.INSTANCE;
    }
}
