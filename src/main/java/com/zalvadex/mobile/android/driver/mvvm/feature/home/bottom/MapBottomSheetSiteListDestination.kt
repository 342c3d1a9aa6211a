/*
 * Exposes SiteListBottomSheetScreen as a navigation destination. It passes on the paged sites, the
 * home UI state, the favorites view model, and the hide and open-site callbacks. The back stack
 * entry is accepted but never read.
 */
package com.zalvadex.mobile.android.driver.mvvm.feature.home.bottom

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.navigation.NavBackStackEntry
import androidx.paging.compose.LazyPagingItems
import com.zalvadex.mobile.android.driver.mvvm.feature.home.HomePageVM
import com.zalvadex.mobile.android.driver.mvvm.feature.home.favorite.FavoriteVM
import com.zalvadex.mobile.libraries.model.app.site.Site

class MapBottomSheetSiteListDestination(
    private val items: LazyPagingItems<Site>,
    private val homeUiState: HomePageVM.HomeUiState,
    private val favoriteVm: FavoriteVM,
    private val hideBottomSheet: () -> Unit,
    private val openSite: (Site) -> Unit,
) {
    @Composable
    fun mapBottomSheetSiteListDestinationContent(entry: NavBackStackEntry) {
        // The wrapper is remembered with openSite as its key. The screen keeps the same callback
        // instance until a different openSite is supplied.
        val onSiteClick = remember(openSite) { { site: Site -> openSite(site) } }
        SiteListBottomSheetScreen(
            items,
            homeUiState,
            favoriteVm,
            hideBottomSheet,
            onSiteClick
        )
    }
}
