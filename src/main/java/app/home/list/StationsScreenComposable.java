/*
 * Captures the arguments of one StationsScreen call, namely a view-model factory, a site id,
 * coordinates, a search query and two callbacks, so Compose can call it again with a fresh
 * Composer. invoke casts its first argument to Composer, only casts the Integer second argument,
 * and forwards everything along with both flag words.
 */
package app.home.list;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import com.zalvadex.mobile.android.driver.config.ViewModelFactory;
import com.zalvadex.mobile.android.driver.mvvm.feature.home.list.StationsScreenKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class StationsScreenComposable implements Function2 {
    public final ViewModelFactory viewModelFactory;
    public final long siteId;
    public final double latitude;
    public final double longitude;
    public final String searchQuery;
    public final Function1 onSelect;
    public final Function0 onBack;
    public final int changedFlags;
    public final int changedFlags2;

    public StationsScreenComposable(ViewModelFactory viewModelFactory, long siteId, double latitude, double longitude, String searchQuery, Function1 onSelect, Function0 onBack, int changedFlags, int changedFlags2) {
        this.viewModelFactory = viewModelFactory;
        this.siteId = siteId;
        this.latitude = latitude;
        this.longitude = longitude;
        this.searchQuery = searchQuery;
        this.onSelect = onSelect;
        this.onBack = onBack;
        this.changedFlags = changedFlags;
        this.changedFlags2 = changedFlags2;
    }

    
    public Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).getClass();
        // Bit 0 is OR-ed into the first flag word before updateChangedFlags adjusts it for the
        // repeated call; changedFlags2 is passed on unchanged because only the first word is
        // rewritten.
        int updatedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
        ViewModelFactory viewModelFactory = this.viewModelFactory;
        Function0 function0 = this.onBack;
        int i = this.changedFlags2;
        // Coordinates and query are the values captured at construction, so a repeated call shows
        // the same site until a new instance replaces this one.
        StationsScreenKt.StationsScreen(viewModelFactory, this.siteId, this.latitude, this.longitude, this.searchQuery, this.onSelect, function0, composer, updatedFlags, i);
        return Unit.INSTANCE;
    }

    
}
