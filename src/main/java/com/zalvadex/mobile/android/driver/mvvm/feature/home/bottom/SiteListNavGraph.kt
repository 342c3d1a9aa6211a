/*
 * Registers the bottom sheet's navigation destinations on a NavGraphBuilder. These are a blank
 * route, the site list screen, and a charger list addressed by site id and a back-arrow flag. The
 * constructor holds everything those screens need, and invoke only forwards it to each
 * destination, so the graph keeps no state of its own.
 */
package com.zalvadex.mobile.android.driver.mvvm.feature.home.bottom

import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.NavType
import androidx.navigation.compose.composable
import androidx.navigation.navArgument
import androidx.paging.compose.LazyPagingItems

import com.zalvadex.mobile.android.driver.config.ViewModelFactory
import com.zalvadex.mobile.android.driver.mvvm.feature.home.HomePageVM
import com.zalvadex.mobile.android.driver.mvvm.feature.home.favorite.FavoriteVM
import com.zalvadex.mobile.libraries.model.app.site.Site

/**
 * Implements (NavGraphBuilder) -> Unit so an instance can be passed wherever a graph-building
 * lambda is expected.
 */
class SiteListNavGraph(
    private val siteListItems: LazyPagingItems<Site>,
    private val homeUiState: HomePageVM.HomeUiState,
    private val vm: FavoriteVM,
    private val hideBottomSheet: () -> Unit,
    private val openSite: (Site) -> Unit,
    private val viewModelFactory: ViewModelFactory,
    private val openChargerSite: (Long) -> Unit,
    private val navController: NavHostController,
    private val onBack: () -> Unit
) : (NavGraphBuilder) -> Unit {
    override operator fun invoke(navGraphBuilder: NavGraphBuilder) {
        // This destination draws nothing, so navigating to it leaves the sheet empty.
        navGraphBuilder.composable(route = "empty") {
        }

        navGraphBuilder.composable(route = "site_list") {
            // The site list receives openSite, which takes a whole Site, while the charger route
            // below receives openChargerSite, which takes only a Long id.
            SiteListBottomSheetScreen(
                siteListItems, homeUiState, vm, hideBottomSheet, openSite
            )
        }

        // Both path segments are required. SITE_ID must be a long and SHOULD_SHOW_BACK_ARROW
        // must be true or false, for example charger_list/42/true.
        navGraphBuilder.composable(
            route = "charger_list/{SITE_ID}/{SHOULD_SHOW_BACK_ARROW}",
            arguments = listOf(
                navArgument(name = "SITE_ID") {
                    type = NavType.LongType
                },

                navArgument(name = "SHOULD_SHOW_BACK_ARROW") {
                    type = NavType.BoolType
                },
            ),
        ) { entry ->
            // The destination reads the site id and back-arrow flag from the back stack entry.
            MapBottomSheetChargerDestination(
                siteListItems,
                viewModelFactory,
                vm,
                openChargerSite,
                navController,
                hideBottomSheet,
                onBack
            ).mapBottomSheetSiteListDestinationContent(entry)
        }
    }
}
