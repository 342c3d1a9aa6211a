/*
 * Compose restart lambda that captures every argument of one SiteCardContent call, including its
 * modifier, optional distance, text, locations, site list, flags and callbacks, along with two
 * changed masks and a defaults mask. It replays that call when its scope recomposes. The Composer
 * arrives as the first invoke argument, the second is unused, and Unit is returned.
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

public final class SiteViewsDefaultLambda implements Function2 {
    public final Modifier modifier;
    /**
     * distance is a boxed Float, so a null value is carried through to SiteCardContent as is.
     */
    public final Float distance;
    public final int index;
    public final String title;
    public final String subtitle;
    public final LocationDto location;
    public final LocationDto selectedLocation;
    public final boolean expanded;
    public final List sites;
    public final Function0 onBack;
    public final boolean showMap;
    public final Function1 onSiteSelected;
    public final boolean enabled;
    public final boolean showHeader;
    public final Function0 onRefresh;
    public final int changed;
    public final int changed2;
    /**
     * defaults is forwarded as it is, which keeps parameters that were defaulted on the first call
     * defaulted on replay.
     */
    public final int defaults;

    public SiteViewsDefaultLambda(Modifier modifier, Float distance, int index, String title, String subtitle, LocationDto location, LocationDto selectedLocation, boolean expanded, List sites, Function0 onBack, boolean showMap, Function1 onSiteSelected, boolean enabled, boolean showHeader, Function0 onRefresh, int changed, int changed2, int defaults) {
        this.modifier = modifier;
        this.distance = distance;
        this.index = index;
        this.title = title;
        this.subtitle = subtitle;
        this.location = location;
        this.selectedLocation = selectedLocation;
        this.expanded = expanded;
        this.sites = sites;
        this.onBack = onBack;
        this.showMap = showMap;
        this.onSiteSelected = onSiteSelected;
        this.enabled = enabled;
        this.showHeader = showHeader;
        this.onRefresh = onRefresh;
        this.changed = changed;
        this.changed2 = changed2;
        this.defaults = defaults;
    }

    @Override
    public Object invoke(Object arg1, Object arg2) {
        Composer composer = (Composer) arg1;
        // Bit 0 is set only on the first changed mask before updateChangedFlags; the second mask
        // goes through the same function without it, and both results follow the Composer in the
        // call.
        int updatedChanged = RecomposeScopeImplKt.updateChangedFlags(changed | 1);
        int updatedChanged2 = RecomposeScopeImplKt.updateChangedFlags(changed2);
        SiteViewsKt.SiteCardContent(modifier, distance, index, title, subtitle, location, selectedLocation, expanded, sites, onBack, showMap, onSiteSelected, enabled, showHeader, onRefresh, composer, updatedChanged, updatedChanged2, defaults);
        return Unit.INSTANCE;
    }
}
