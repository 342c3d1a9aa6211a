/*
 * Renders the charger list for one site inside the sheet's navigation graph. The site id and
 * back-arrow flag are read from the back stack entry's arguments. The site is then looked up among
 * the paged items already loaded. ChargerListBottomSheet receives it with callbacks that pop this
 * graph or hide the sheet.
 */
package com.zalvadex.mobile.android.driver.mvvm.feature.home.bottom

import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import androidx.paging.compose.LazyPagingItems
import com.zalvadex.mobile.android.driver.config.ViewModelFactory
import com.zalvadex.mobile.android.driver.mvvm.feature.home.favorite.FavoriteVM
import com.zalvadex.mobile.libraries.model.app.site.Site

class MapBottomSheetChargerDestination(
    private val items: LazyPagingItems<Site>,
    private val factory: ViewModelFactory,
    private val favoriteVm: FavoriteVM,
    private val openStationScreen: (Long) -> Unit,
    private val controller: NavHostController,
    private val hideBottomSheet: () -> Unit,
    private val hideBottomSheetInstantly: () -> Unit
) {
    @Composable
    fun mapBottomSheetSiteListDestinationContent(entry: NavBackStackEntry) {
        // If the arguments are missing, siteId becomes 0 and the back arrow is hidden.
        val siteId = entry.arguments?.getLong("SITE_ID") ?: 0L
        val showBackArrow =
            entry.arguments?.getBoolean("SHOULD_SHOW_BACK_ARROW") == true
        // Only items already loaded in the snapshot are searched. If none has this id, the value
        // stays null and nothing is drawn. The key is siteId, so more pages loading later does not
        // redo the lookup. The copy sets isFavorite to false.
        val item = remember(siteId) {
            mutableStateOf(items.itemSnapshotList.items.find { it.id == siteId }
                ?.copy(isFavorite = false))
        }
        item.value?.let {
            // The lambda is remembered per controller, so the child gets a stable instance.
            // navigateUp pops back within the sheet's own graph.
            val navigateUp: () -> Unit = remember(controller) { { controller.navigateUp() } }
            ChargerListBottomSheet(
                it,
                factory,
                showBackArrow,
                favoriteVm,
                openStationScreen,
                navigateUp,
                hideBottomSheet,
                hideBottomSheetInstantly
            )
        }
    }
}
