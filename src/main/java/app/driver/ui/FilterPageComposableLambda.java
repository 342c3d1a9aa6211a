/*
 * Holds the arguments for one filter entry and, when invoked with a Composer, draws it as a
 * connector type item for $kind 0 or as a plain filter item for any other kind. Both branches pass
 * the same label, selection state, count, limit and callback in the same order, so the kind
 * changes only which composable receives them.
 */
package app.driver.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import com.zalvadex.mobile.libraries.compose.ui.view.filter.AllFilterPageKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class FilterPageComposableLambda implements Function2 {
    public final int $kind;
    public final String label;
    public final boolean selected;
    public final int count;
    public final int limit;
    public final Function1 onChange;
    public final int changedFlags;

    public FilterPageComposableLambda(String label, boolean selected, int count, int limit, Function1 onChange, int changedFlags, int kind) {
        this.$kind = kind;
        this.label = label;
        this.selected = selected;
        this.count = count;
        this.limit = limit;
        this.onChange = onChange;
        this.changedFlags = changedFlags;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object p, Object p2) {
        // Only 0 is special; 1 or any other value selects FilterItem.
        switch (this.$kind) {
            case 0:
                Composer composer = (Composer) p;
                ((Integer) p2).getClass();
                // Bit 0 of the stored mask is set to force the call before the mask goes through
                // updateChangedFlags.
                int flags = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
                AllFilterPageKt.ConnectorTypeItem(this.label, this.selected, this.count, this.limit, this.onChange, composer, flags);
                return Unit.INSTANCE;
            default:
                Composer composer2 = (Composer) p;
                ((Integer) p2).getClass();
                int flags2 = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
                AllFilterPageKt.FilterItem(this.label, this.selected, this.count, this.limit, this.onChange, composer2, flags2);
                return Unit.INSTANCE;
        }
    }
}
