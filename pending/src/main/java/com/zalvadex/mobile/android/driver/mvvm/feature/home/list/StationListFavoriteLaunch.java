/*
 * Packages a no-argument callback. When invoked, it builds a
 * StationsScreenKt$StationsScreen$2$1$1$1$1 block from the captured station list view model, site
 * id and favorite view model, and hands that block to BuildersKt.c together with the captured
 * scope.
 */
package com.zalvadex.mobile.android.driver.mvvm.feature.home.list;

import com.zalvadex.mobile.android.driver.mvvm.feature.home.favorite.FavoriteVM;
import com.zalvadex.mobile.android.driver.mvvm.feature.home.map.vm.StationListVM;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.internal.ContextScope;

public final class StationListFavoriteLaunch implements Function0 {
    public final ContextScope coroutineScope;
    public final StationListVM stationListVM;
    public final long siteId;
    public final FavoriteVM favoriteVM;

    public StationListFavoriteLaunch(ContextScope coroutineScope, StationListVM stationListVM, long siteId, FavoriteVM favoriteVM) {
        this.coroutineScope = coroutineScope;
        this.stationListVM = stationListVM;
        this.siteId = siteId;
        this.favoriteVM = favoriteVM;
    }

    @Override
    public final Object invoke() {
        StationListVM stationListVM = this.stationListVM;
        FavoriteVM favoriteVM = this.favoriteVM;
        long siteId = this.siteId;
        // A new block is created on each invoke, so every call hands over a separate instance;
        // null is passed as the block's last constructor argument.
        BuildersKt.c(coroutineScope, null, null, new StationsScreenKt$StationsScreen$2$1$1$1$1(stationListVM, siteId, favoriteVM, null), 3);
        return Unit.INSTANCE;
    }
}
