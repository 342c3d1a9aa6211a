/*
 * Function0 action that refreshes one of the home page's site lists, chosen by the refreshType
 * given when the action is built.
 */
package com.zalvadex.mobile.android.driver.mvvm.feature.home;

import com.zalvadex.mobile.libraries.model.app.site.SiteListState;
import com.zalvadex.mobile.libraries.model.app.site.SiteStateType;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class HomePageRefreshAction implements Function0 {
    // 0 refreshes the recent sites, any other value the nearest sites
    public final int refreshType;
    public final HomePageVM vm;

    public HomePageRefreshAction(HomePageVM vm, int refreshType) {
        this.refreshType = refreshType;
        this.vm = vm;
    }

    @java.lang.Override()
    public final Object invoke() {
        // Only 0 selects recent sites. Any other value, such as 1 or -1, falls through to the
        // nearest-sites branch.
        switch (refreshType) {
            case 0:
                {
                    // Loading is written before the refresh is requested, so a value the refresh
                    // sets afterwards is not overwritten by it. The state carries the
                    // SiteStateType matching the list it is written to.
                    vm.getRecentSites().setValue(new SiteListState.Loading(SiteStateType.RECENT));
                    vm.refreshRecent();
                    return Unit.INSTANCE;
                }
            default:
                {
                    vm.getNearestSites().setValue(new SiteListState.Loading(SiteStateType.NEAREST));
                    vm.refreshNearest();
                    return Unit.INSTANCE;
                }
        }
    }
}
