/*
 * Holds every argument of one MapSiteItem call so Compose can repeat the call with a fresh
 * Composer. invoke takes that Composer and an Integer, which is only cast and otherwise ignored,
 * and forwards the stored values unchanged.
 */
package app.home.list;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import com.zalvadex.mobile.android.driver.mvvm.feature.home.list.MapSiteHorizontalListKt;
import com.zalvadex.mobile.libraries.model.api.location.LocationDto;
import com.zalvadex.mobile.libraries.model.app.site.Site;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class MapSiteHorizontalListComposable implements Function2 {
    public final Modifier modifier;
    public final Site site;
    public final LocationDto location;
    public final boolean selected;
    public final Function1 onSiteClick;
    public final Function2 content;
    public final int changedFlags;
    public final int changedFlags2;

    public MapSiteHorizontalListComposable(Modifier modifier, Site site, LocationDto locationDto, boolean z, Function1 function1, Function2 function2, int i, int i2) {
        this.modifier = modifier;
        this.site = site;
        this.location = locationDto;
        this.selected = z;
        this.onSiteClick = function1;
        this.content = function2;
        this.changedFlags = i;
        this.changedFlags2 = i2;
    }

    
    public Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).getClass();
        // Sets bit 0 of the first changed-flags word and passes it through updateChangedFlags, the
        // form Compose uses when re-running a restartable call; the second word is forwarded as it
        // is.
        int updatedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
        Function2 function2 = this.content;
        int i = this.changedFlags2;
        // Argument order must match MapSiteItem's parameters exactly, with the Composer and both
        // flag words last.
        MapSiteHorizontalListKt.MapSiteItem(this.modifier, this.site, this.location, this.selected, this.onSiteClick, function2, composer, updatedFlags, i);
        return Unit.INSTANCE;
    }

    
}
