/*
 * Captures one VerticalSiteTypeListScreen call, namely the site state type, a view-model factory,
 * two view models and the site and map click callbacks, so Compose can run it again. invoke casts
 * its first argument to Composer and unboxes the Integer second argument without using it, then
 * forwards the stored values with one adjusted flag word.
 */
package app.home.list;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import com.zalvadex.mobile.android.driver.config.ViewModelFactory;
import com.zalvadex.mobile.android.driver.mvvm.feature.home.HomePageVM;
import com.zalvadex.mobile.android.driver.mvvm.feature.home.favorite.FavoriteVM;
import com.zalvadex.mobile.android.driver.mvvm.feature.home.list.VerticalSiteTypeListScreenKt;
import com.zalvadex.mobile.libraries.model.app.site.SiteStateType;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class VerticalSiteTypeListComposable implements Function2 {
    public final SiteStateType state;
    public final ViewModelFactory viewModelFactory;
    public final HomePageVM homeVM;
    public final FavoriteVM favoriteVM;
    public final Function1 onSiteClick;
    public final Function0 onMapClick;
    public final int changedFlags;

    public VerticalSiteTypeListComposable(SiteStateType siteStateType, ViewModelFactory viewModelFactory, HomePageVM homePageVM, FavoriteVM favoriteVM, Function1 onSiteClick, Function0 onMapClick, int changedFlags) {
        this.state = siteStateType;
        this.viewModelFactory = viewModelFactory;
        this.homeVM = homePageVM;
        this.favoriteVM = favoriteVM;
        this.onSiteClick = onSiteClick;
        this.onMapClick = onMapClick;
        this.changedFlags = changedFlags;
    }

    
    public Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).intValue();
        // OR-ing 1 sets the lowest bit of the stored flags, and updateChangedFlags converts the
        // result for the restarted call; this screen takes a single flag word.
        int updatedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
        // Parameter order must stay aligned with VerticalSiteTypeListScreen, with Composer and
        // flags last.
        VerticalSiteTypeListScreenKt.VerticalSiteTypeListScreen(this.state, this.viewModelFactory, this.homeVM, this.favoriteVM, this.onSiteClick, this.onMapClick, composer, updatedFlags);
        return Unit.INSTANCE;
    }

}
