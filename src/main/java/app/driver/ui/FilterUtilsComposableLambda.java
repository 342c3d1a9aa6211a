/*
 * Draws one of two small composables from two captured ints, an object and a boolean: a grid item
 * border for $kind 0, or a short socket count row for any other kind. The slot named modifier is
 * cast to Modifier in the first case and to String in the second, so whoever builds the object
 * must store the type that matches its kind, or invoke throws ClassCastException.
 */
package app.driver.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import com.zalvadex.mobile.libraries.compose.ui.view.StationSocketGroupKt;
import com.zalvadex.mobile.libraries.compose.ui.view.filter.FilterUtilsKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class FilterUtilsComposableLambda implements Function2 {
    public final int $kind;
    public final int count;
    public final int limit;
    /**
     * Holds a Modifier only when $kind is 0; for every other kind it must be a String.
     */
    public final Object modifier;
    public final boolean selected;
    public final int changedFlags;

    public FilterUtilsComposableLambda(int count, int limit, Object modifier, boolean selected, int changedFlags, int kind) {
        this.$kind = kind;
        this.count = count;
        this.limit = limit;
        this.modifier = modifier;
        this.selected = selected;
        this.changedFlags = changedFlags;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composerArg, Object changedArg) {
        switch (this.$kind) {
            case 0:
                Composer composer = (Composer) composerArg;
                ((Integer) changedArg).intValue();
                // Bit 0 forces the border to run rather than be skipped.
                int flags = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
                FilterUtilsKt.GridItemBorder(this.count, this.limit, (Modifier) this.modifier, this.selected, composer, flags);
                return Unit.INSTANCE;
            default:
                Composer composer2 = (Composer) composerArg;
                ((Integer) changedArg).intValue();
                int flags2 = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
                StationSocketGroupKt.ShortSocketCountRow(this.count, this.limit, (String) this.modifier, this.selected, composer2, flags2);
                return Unit.INSTANCE;
        }
    }
}
