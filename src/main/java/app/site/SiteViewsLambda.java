/*
 * Compose restart lambda for SiteCard: it captures the full argument set of one call and, on
 * recomposition, replays it with the Composer from the first invoke argument and recomputed
 * changed masks, returning Unit. Unlike the SiteCardContent lambda, it carries no defaults mask
 * and no index, and passes count after showMap instead.
 */
package app.site;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import com.zalvadex.mobile.libraries.compose.ui.view.site.SiteViewsKt;
import com.zalvadex.mobile.libraries.model.api.location.LocationDto;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class SiteViewsLambda implements Function2 {
    public final Modifier modifier;
    public final Float distance;
    public final String title;
    public final String subtitle;
    public final LocationDto location;
    public final LocationDto selectedLocation;
    public final boolean expanded;
    public final List sites;
    public final Function0 onBack;
    public final boolean showMap;
    public final int count;
    public final Function1 onSiteSelected;
    public final boolean enabled;
    public final boolean showHeader;
    public final Function0 onRefresh;
    public final int changed;
    /**
     * changed and changed2 hold the call's per-parameter change bits; two ints are needed because
     * the parameter list is too long for the bits of one.
     */
    public final int changed2;

    public SiteViewsLambda(Modifier modifier, Float distance, String title, String subtitle, LocationDto location, LocationDto selectedLocation, boolean expanded, List sites, Function0 onBack, boolean showMap, int count, Function1 onSiteSelected, boolean enabled, boolean showHeader, Function0 onRefresh, int changed, int changed2) {
        this.modifier = modifier;
        this.distance = distance;
        this.title = title;
        this.subtitle = subtitle;
        this.location = location;
        this.selectedLocation = selectedLocation;
        this.expanded = expanded;
        this.sites = sites;
        this.onBack = onBack;
        this.showMap = showMap;
        this.count = count;
        this.onSiteSelected = onSiteSelected;
        this.enabled = enabled;
        this.showHeader = showHeader;
        this.onRefresh = onRefresh;
        this.changed = changed;
        this.changed2 = changed2;
    }

    @Override
    public Object invoke(Object arg1, Object arg2) {
        Composer composer = (Composer) arg1;
        // Setting bit 0 of the first mask before updateChangedFlags yields the flags a restarted
        // call passes, while changed2 is converted without that bit.
        int updatedChanged = RecomposeScopeImplKt.updateChangedFlags(changed | 1);
        int updatedChanged2 = RecomposeScopeImplKt.updateChangedFlags(changed2);
        SiteViewsKt.SiteCard(modifier, distance, title, subtitle, location, selectedLocation, expanded, sites, onBack, showMap, count, onSiteSelected, enabled, showHeader, onRefresh, composer, updatedChanged, updatedChanged2);
        return Unit.INSTANCE;
    }
}
