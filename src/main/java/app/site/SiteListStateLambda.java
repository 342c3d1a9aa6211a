/*
 * Compose restart lambda that captures all arguments of one SiteListSection call: its data,
 * content slot, event callbacks and loading flag, together with its changed and defaults bit
 * masks. On invoke it replays that exact call with the Composer taken from the first argument,
 * ignores the second argument and returns Unit.
 */
package app.site;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import com.zalvadex.mobile.libraries.compose.ui.view.site.SiteListSectionKt;
import com.zalvadex.mobile.libraries.model.api.location.LocationDto;
import com.zalvadex.mobile.libraries.model.app.site.SiteListState;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

public final class SiteListStateLambda implements Function2 {
    public final int index;
    public final LocationDto location;
    public final SiteListState state;
    public final Function3 content;
    public final Function0 onBack;
    public final Function0 onRetry;
    public final Function1 onSiteClick;
    public final Function0 onMapClick;
    public final Function1 onFilterChange;
    public final Function0 onScrollEnd;
    public final Function0 onDismiss;
    public final boolean loading;
    /**
     * changed and changed2 together hold the per-parameter change bits for the call, split across
     * two ints because the parameter count exceeds what one int's bits hold.
     */
    public final int changed;
    public final int changed2;
    /**
     * defaults is passed on untouched, so parameters that used their default values in the first
     * call use them again on replay.
     */
    public final int defaults;

    public SiteListStateLambda(int index, LocationDto location, SiteListState state, Function3 content, Function0 onBack, Function0 onRetry, Function1 onSiteClick, Function0 onMapClick, Function1 onFilterChange, Function0 onScrollEnd, Function0 onDismiss, boolean loading, int changed, int changed2, int defaults) {
        this.index = index;
        this.location = location;
        this.state = state;
        this.content = content;
        this.onBack = onBack;
        this.onRetry = onRetry;
        this.onSiteClick = onSiteClick;
        this.onMapClick = onMapClick;
        this.onFilterChange = onFilterChange;
        this.onScrollEnd = onScrollEnd;
        this.onDismiss = onDismiss;
        this.loading = loading;
        this.changed = changed;
        this.changed2 = changed2;
        this.defaults = defaults;
    }

    @Override
    public Object invoke(Object arg1, Object arg2) {
        Composer composer = (Composer) arg1;
        int updatedChanged = RecomposeScopeImplKt.updateChangedFlags(changed | 1);
        // Only the first mask has bit 0 set before updateChangedFlags; the second is passed
        // through the same function without it, and both go to SiteListSection right after the
        // Composer.
        int updatedChanged2 = RecomposeScopeImplKt.updateChangedFlags(changed2);
        SiteListSectionKt.SiteListSection(index, location, state, content, onBack, onRetry, onSiteClick, onMapClick, onFilterChange, onScrollEnd, onDismiss, loading, composer, updatedChanged, updatedChanged2, defaults);
        return Unit.INSTANCE;
    }
}
