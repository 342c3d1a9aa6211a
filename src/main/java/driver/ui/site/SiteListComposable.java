/*
 * Captures the arguments for one of two site-list composables and, when invoked with a Composer
 * and an Integer, calls that composable again with them. Variant 0 re-runs the charger list bottom
 * sheet for a single site, and any other variant re-runs the horizontal list of map sites. The two
 * constructors share Object-typed slots whose contents depend on the variant, while favoriteVM,
 * flag, callback and changed mean the same in both. The Integer argument is only cast; flags come
 * from the stored changed value.
 */
package driver.ui.site;

import androidx.compose.foundation.lazy.LazyListState;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;
import androidx.paging.compose.LazyPagingItems;

import com.zalvadex.mobile.android.driver.config.ViewModelFactory;
import com.zalvadex.mobile.android.driver.mvvm.feature.home.bottom.ChargerListBottomSheetKt;
import com.zalvadex.mobile.android.driver.mvvm.feature.home.favorite.FavoriteVM;
import com.zalvadex.mobile.android.driver.mvvm.feature.home.list.MapSiteHorizontalListKt;
import com.zalvadex.mobile.android.driver.mvvm.feature.home.map.vm.FindSiteListVM;
import com.zalvadex.mobile.android.driver.mvvm.feature.home.map.vm.SiteMapVM;
import com.zalvadex.mobile.libraries.model.app.site.Site;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class SiteListComposable implements Function2 {
    // 0: charger list bottom sheet, 1: horizontal site list.
    public final int variant;
    /**
     * A Site for variant 0, a Modifier for variant 1.
     */
    public final Object siteOrModifier;
    /**
     * ViewModelFactory for variant 0, LazyListState for variant 1.
     */
    public final Object factoryOrListState;
    /**
     * First Function0 action for variant 0, LazyPagingItems for variant 1.
     */
    public final Object actionOrPagingItems;
    /**
     * Second Function0 action for variant 0, FindSiteListVM for variant 1.
     */
    public final Object actionOrListVM;
    /**
     * Third Function0 action for variant 0, SiteMapVM for variant 1.
     */
    public final Object actionOrMapVM;
    public final FavoriteVM favoriteVM;
    /**
     * Forwarded unchanged to the composable for either variant.
     */
    public final boolean flag;
    public final Function1 callback;
    public final int changed;

    /**
     * Builds variant 0; the three actions fill the three Object slots in order, and invoke casts
     * them back to Function0.
     */
    public SiteListComposable(Site site, ViewModelFactory viewModelFactory, boolean flag, FavoriteVM favoriteVM, Function1 callback, Function0 firstAction, Function0 secondAction, Function0 thirdAction, int changed) {
        this.variant = 0;
        this.siteOrModifier = site;
        this.factoryOrListState = viewModelFactory;
        this.flag = flag;
        this.favoriteVM = favoriteVM;
        this.callback = callback;
        this.actionOrPagingItems = firstAction;
        this.actionOrListVM = secondAction;
        this.actionOrMapVM = thirdAction;
        this.changed = changed;
    }

    public SiteListComposable(Modifier modifier, LazyListState lazyListState, LazyPagingItems lazyPagingItems, FindSiteListVM findSiteListVM, SiteMapVM siteMapVM, FavoriteVM favoriteVM, boolean flag, Function1 callback, int changed) {
        this.variant = 1;
        this.siteOrModifier = modifier;
        this.factoryOrListState = lazyListState;
        this.actionOrPagingItems = lazyPagingItems;
        this.actionOrListVM = findSiteListVM;
        this.actionOrMapVM = siteMapVM;
        this.favoriteVM = favoriteVM;
        this.flag = flag;
        this.callback = callback;
        this.changed = changed;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composerArg, Object changedArg) {
        switch (this.variant) {
            case 0: {
                Composer composer = (Composer) composerArg;
                ((Integer) changedArg).getClass();
                // The lowest bit is ORed into the stored flags and normalized, as in the other
                // branch.
                int updatedChanged = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                Site site = (Site) this.siteOrModifier;
                ViewModelFactory viewModelFactory = (ViewModelFactory) this.factoryOrListState;
                FavoriteVM favoriteVM = this.favoriteVM;
                Function0 firstAction = (Function0) this.actionOrPagingItems;
                Function0 secondAction = (Function0) this.actionOrListVM;
                Function0 thirdAction = (Function0) this.actionOrMapVM;
                ChargerListBottomSheetKt.ChargerListBottomSheet(site, viewModelFactory, this.flag, favoriteVM, this.callback, firstAction, secondAction, thirdAction, composer, updatedChanged);
                return Unit.INSTANCE;
            }
            default: {
                Composer composer = (Composer) composerArg;
                ((Integer) changedArg).intValue();
                int updatedChanged = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                // Arguments are cast straight from the slots in the order the variant 1
                // constructor stored them.
                MapSiteHorizontalListKt.MapSiteHorizontalList((Modifier) this.siteOrModifier, (LazyListState) this.factoryOrListState, (LazyPagingItems) this.actionOrPagingItems, (FindSiteListVM) this.actionOrListVM, (SiteMapVM) this.actionOrMapVM, this.favoriteVM, this.flag, this.callback, composer, updatedChanged);
                return Unit.INSTANCE;
            }
        }
    }
}
