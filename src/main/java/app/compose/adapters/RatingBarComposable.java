/*
 * Stores one RatingBar call (modifier, rating, step count, filled and empty colours) and replays
 * it with the Composer passed to invoke. The changed mask is derived from changedFlags with bit 0
 * set, and a constant 0 is passed as the last argument.
 */
package app.compose.adapters;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import com.zalvadex.mobile.libraries.compose.ui.basic.RatingBarKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class RatingBarComposable implements Function2 {
    public final Modifier modifier;
    /**
     * A double forwarded without rounding; how it maps onto steps is left to RatingBar.
     */
    public final double rating;
    public final int steps;
    public final long filledColor;
    public final long emptyColor;
    public final int changedFlags;

    public RatingBarComposable(Modifier modifier, double rating, int steps, long filledColor,
                               long emptyColor, int changedFlags) {
        this.modifier = modifier;
        this.rating = rating;
        this.steps = steps;
        this.filledColor = filledColor;
        this.emptyColor = emptyColor;
        this.changedFlags = changedFlags;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).getClass();
        int changed = RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1);
        long filled = filledColor;
        long empty = emptyColor;
        // Both colours are packed longs passed in filled-then-empty order.
        RatingBarKt.RatingBar(modifier, rating, steps, filled, empty, composer, changed, 0);
        return Unit.INSTANCE;
    }
}
