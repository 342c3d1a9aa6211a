/*
 * Adapts a paged list of sites into lazy-list content. Because the builder is itself a function of
 * LazyListScope, it can be handed over as the content block of a lazy row or column. It emits one
 * BottomSheetSiteCardPageItem slot per current item count, and every slot shares the same paging
 * items, view models, click handler and coroutine scope.
 */
package com.zalvadex.mobile.android.driver.mvvm.feature.home.list

import androidx.compose.foundation.lazy.LazyListScope
import androidx.paging.compose.LazyPagingItems
import com.zalvadex.mobile.android.driver.mvvm.feature.home.favorite.FavoriteVM
import com.zalvadex.mobile.android.driver.mvvm.feature.home.map.vm.FindSiteListVM
import com.zalvadex.mobile.libraries.model.app.site.Site
import kotlinx.coroutines.CoroutineScope

class HorizontalSiteListBuilder(
    private val pagingDataSites: LazyPagingItems<Site>,
    private val horizontalPadding: Float,
    private val siteListVm: FindSiteListVM,
    private val onSiteClick: (Site) -> Unit,
    private val scope: CoroutineScope,
    private val favoritesVM: FavoriteVM,
) : (LazyListScope) -> Unit {
    override fun invoke(listScope: LazyListScope) {
        // The slot index from items is ignored, so each slot receives the whole paging list
        // instead of one site.
        listScope.items(pagingDataSites.itemCount) {
            BottomSheetSiteCardPageItem(
                pagingDataSites,
                horizontalPadding,
                siteListVm,
                onSiteClick,
                scope,
                favoritesVM
            )
        }
    }
}
