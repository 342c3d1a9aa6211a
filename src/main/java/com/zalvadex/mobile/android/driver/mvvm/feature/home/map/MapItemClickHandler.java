/*
 * Turns a site-id click into a scroll of the site list. invoke unboxes the id, starts a coroutine
 * in the captured scope and returns at once. The coroutine then calls scrollToSelectedSite with
 * the list view model, the id, the list state and the offset.
 */
package com.zalvadex.mobile.android.driver.mvvm.feature.home.map;

import androidx.compose.foundation.lazy.LazyListState;

import com.zalvadex.mobile.android.driver.mvvm.feature.home.map.vm.FindSiteListVM;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.CoroutineScope;

public final class MapItemClickHandler implements Function1 {
    public final CoroutineScope coroutineScope;
    public final FindSiteListVM findSiteListVM;
    public final LazyListState lazyListState;
    public final float offset;

    public MapItemClickHandler(CoroutineScope coroutineScope, FindSiteListVM findSiteListVM, LazyListState lazyListState, float offset) {
        this.coroutineScope = coroutineScope;
        this.findSiteListVM = findSiteListVM;
        this.lazyListState = lazyListState;
        this.offset = offset;
    }

    @Override
    public final Object invoke(Object obj) {
        // The argument must be a Long; a null or any other type throws at this cast or unboxing
        // before a coroutine is started.
        long longValue = (Long) obj;
        BuildersKt.launch(coroutineScope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (launched, continuation) -> ScrollToSelectedSiteKt.scrollToSelectedSite(findSiteListVM, longValue, lazyListState, offset, continuation));
        return Unit.INSTANCE;
    }
}
