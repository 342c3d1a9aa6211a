/*
 * Re-runs the list item border composable with a captured count, limit and Modifier whenever it is
 * invoked with a Composer.
 */
package app.driver.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import com.zalvadex.mobile.libraries.compose.ui.view.filter.FilterUtilsKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class FilterUtilsModifierLambda implements Function2 {
    public final int count;
    public final int limit;
    public final Modifier modifier;
    public final int changedFlags;

    /**
     * Parameters come in the order count, limit, changedFlags, modifier, which differs from the
     * field order, so callers passing arguments by position must put the mask third.
     */
    public FilterUtilsModifierLambda(int count, int limit, int changedFlags, Modifier modifier) {
        this.count = count;
        this.limit = limit;
        this.modifier = modifier;
        this.changedFlags = changedFlags;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        ((Integer) changedArg).intValue();
        // Sets bit 0 to force the border composable to run, then passes the mask through
        // updateChangedFlags.
        int flags = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
        FilterUtilsKt.ListItemBorder(this.count, this.limit, this.modifier, composer, flags);
        return Unit.INSTANCE;
    }
}
