/*
 * Scrolls the site list to the given site's position in the paging service's ordered ids. Nothing
 * happens if the site is not found or the list already counts it as the current item.
 */
package com.zalvadex.mobile.android.driver.mvvm.feature.home.map

import androidx.compose.foundation.lazy.LazyListState
import com.zalvadex.mobile.android.driver.mvvm.feature.home.map.vm.FindSiteListVM

internal suspend fun scrollToSelectedSite(
    findSiteListVM: FindSiteListVM,
    siteId: Long,
    listState: LazyListState,
    listHeight: Float,
) {
    val siteIndex = findSiteListVM.inBoundsPagingService.orderedIds.indexOf(siteId)
    val currentSiteId =
        if (listState.canScrollBackward) {
            // Once the list is scrolled, the item after the first visible one counts as current.
            // First visible 4 while scrolled gives 5; 4 at the very top gives 4.
            listState.firstVisibleItemIndex + 1
        } else {
            listState.firstVisibleItemIndex
        }

    if (currentSiteId != siteIndex && siteIndex != -1) {
        listState.animateScrollToItem(
            siteIndex,
            scrollOffset = if (siteIndex != 0) -(listHeight * 0.07999998f / 2).toInt() else 0,
        )
    }
}
