/*
 * Re-runs the show-more button composable with a captured boolean, count and change callback each
 * time it is invoked with a Composer.
 */
package app.driver.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import com.zalvadex.mobile.libraries.compose.ui.view.filter.AllFilterPageKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class FilterPageComposable implements Function2 {
    public final boolean selected;
    public final int count;
    public final Function1 onChange;
    public final int changedFlags;

    public FilterPageComposable(boolean selected, int count, Function1 onChange, int changedFlags) {
        this.selected = selected;
        this.count = count;
        this.onChange = onChange;
        this.changedFlags = changedFlags;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        ((Integer) changedArg).intValue();
        // The stored mask with bit 0 set, which forces the button to run rather than be skipped.
        int flags = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
        AllFilterPageKt.ShowMoreButton(this.selected, this.count, this.onChange, composer, flags);
        return Unit.INSTANCE;
    }
}
