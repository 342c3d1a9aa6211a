/*
 * Registers the main screen's navigation destinations on a NavGraphBuilder, pairing each route
 * pattern with the composable that renders it. The caller supplies every dependency once, and each
 * destination passes on only what its screen uses: the factory for its view models, popBack or the
 * NavHostController for leaving it, and the site and station click callbacks for opening details.
 * Routes with placeholders declare typed arguments, so Navigation converts the matching path
 * segments into Long, Float, String or string-array values before the screen is shown.
 */
package com.zalvadex.mobile.android.driver.mvvm.feature.home

import androidx.compose.animation.EnterTransition
import androidx.fragment.app.FragmentActivity
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.NavType
import androidx.navigation.compose.composable
import androidx.navigation.navArgument

import com.zalvadex.mobile.android.driver.config.ViewModelFactory
import com.zalvadex.mobile.android.driver.mvvm.feature.home.favorite.FavoriteVM
import com.zalvadex.mobile.android.driver.mvvm.feature.home.map.MapLocationSource
import com.zalvadex.mobile.android.driver.mvvm.feature.main.MainActivityController
import com.zalvadex.mobile.libraries.model.app.site.Site
import com.zalvadex.mobile.libraries.model.app.station.Station

fun NavGraphBuilder.mainNavGraph(
    viewModelFactory: ViewModelFactory,
    navAction: NavHostController,
    popBack: () -> Unit,
    activity: FragmentActivity,
    mapLocationSource: MapLocationSource,
    mainActivityController: MainActivityController,
    sitesClickAction: (Site) -> Unit,
    chargerDetailsClickAction: (Station) -> Unit,
    sharedHomeViewModel: HomePageVM,
    sharedFavoriteViewModel: FavoriteVM
) {

    /////// other screens ///////
    composable(route = MainRoute.ActivationScreen.contentRoute) { ActivationScreenContent(viewModelFactory, navAction) }
    composable(route = "profile_screen/invoice_list") {
        InvoiceListScreenContent(viewModelFactory, popBack, navAction)
    }
    composable(route = "profile_screen/smart_charging") {
        TormeVikScreenContent(viewModelFactory, popBack)
    }
    // The invoice id is read from the path as a Long, so a destination such as
    // profile_screen/invoice_details/42 matches, while a non-numeric segment does not.
    composable(route = "profile_screen/invoice_details/{${MenuNavArgument.INVOICE_ID.name}}", arguments = listOf(navArgument(MenuNavArgument.INVOICE_ID.name) { type = NavType.LongType })) {
        InvoiceDetailsScreenContent(viewModelFactory, popBack)
    }

    composable(route = MainRoute.HomeScreen.contentRoute) {
        HomeScreenContent(activity, viewModelFactory, mapLocationSource, mainActivityController, sitesClickAction, navAction, chargerDetailsClickAction)
    }

    /////// home page screens ///////
    composable(route = MainRoute.SiteList.contentRoute) {
        SiteListScreenContent(activity, viewModelFactory, sitesClickAction, popBack)
    }

  // Two charger list routes coexist because their segment counts differ: chargerList/7/1.5/2.5 has
  // four segments and matches this pattern, while chargerList/7/North/1.5/2.5 adds a site name and
  // matches the next one.
  composable(route = "chargerList/{siteId}/{latitude}/{longitude}",
      arguments = listOf(
          navArgument("siteId") { type = NavType.LongType },
          navArgument("latitude") { type = NavType.FloatType },
          navArgument("longitude") { type = NavType.FloatType }
      )) {
      ChargerListScreenContent(viewModelFactory, {popBack()}, chargerDetailsClickAction) }

  composable(route = "chargerList/{siteId}/{siteName}/{latitude}/{longitude}",
      arguments = listOf(
          navArgument("siteId") { type = NavType.LongType },
          navArgument("siteName") { type = NavType.StringType },
          navArgument("latitude") { type = NavType.FloatType },
          navArgument("longitude") { type = NavType.FloatType }
      )) {
      ChargerListWithSiteNameScreenContent(viewModelFactory, popBack,chargerDetailsClickAction) }

    /////// favoriteSites screens ///////
    composable(route = MainRoute.FavoritesSite.contentRoute) {
        // The favorites, recent and nearest screens all get the same HomePageVM and FavoriteVM
        // instances from the caller, so state changed on one of them is visible on the others
        // instead of being kept per destination.
        FavoritesSitesScreenContent(activity, viewModelFactory, sharedHomeViewModel, sharedFavoriteViewModel, sitesClickAction, navAction)
    }

    /////// recentSites screens ///////
    composable(route = MainRoute.RecentSites.contentRoute) {
        RecentSitesScreenContent(activity, viewModelFactory, sharedHomeViewModel, sharedFavoriteViewModel, sitesClickAction, navAction)
    }

    /////// NearestSites screens ///////
    composable(route = MainRoute.NearestSites.contentRoute) {
        NearestSitesScreenContent(viewModelFactory, sharedHomeViewModel, sharedFavoriteViewModel, sitesClickAction, navAction)
    }

    /////// station screens ///////
    composable(route = "stationScreen/{stationId}",
            arguments = listOf(navArgument("stationId") { type = NavType.LongType }),
            enterTransition = { EnterTransition.None }) {
        // EnterTransition.None on this destination makes the station screen appear without an
        // entering animation.
        StationScreenContent(viewModelFactory, mapLocationSource, sitesClickAction, navAction)
    }

    /////// sitesScreen screens ///////
    composable(
            route = "sitesScreen?sitesIds={sitesIds}",
            arguments = listOf(navArgument("sitesIds") { type = NavType.StringArrayType })
    ) {
        // The site ids come from the sitesIds query parameter, declared as a string array rather
        // than as a path segment.
        SitesScreenContent(viewModelFactory, popBack, sitesClickAction)
    }
}
