/*
 * Compose restart lambda that calls ShimmerCard again with the modifier, shape and item list
 * captured at creation and the composer passed to invoke. The lowest changed bit is set before the
 * flags go through updateChangedFlags.
 */
package app.shimmer;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.Shape;

import com.zalvadex.mobile.libraries.compose.ui.anim.AnimatedShimmerCardKt;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ShimmerCardContent implements Function2 {
    public final Modifier modifier;
    public final Shape shape;
    public final List items;
    public final int changed;
    /**
     * Default-parameter mask forwarded untouched, so ShimmerCard resolves the same defaults on
     * every rerun.
     */
    public final int defaults;

    public ShimmerCardContent(Modifier modifier, Shape shape, List items, int changed, int defaults) {
        this.modifier = modifier;
        this.shape = shape;
        this.items = items;
        this.changed = changed;
        this.defaults = defaults;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        ((Integer) changedArg).intValue();
        // Sets the lowest changed bit before updateChangedFlags; a stored changed value of 0
        // becomes 1.
        int changedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
        int defaults = this.defaults;
        AnimatedShimmerCardKt.ShimmerCard(this.modifier, this.shape, this.items, composer, changedFlags, defaults);
        return Unit.INSTANCE;
    }
}
