/*
 * Compose navigation for the driver's main area. MainScreen creates the nav controller and view
 * models owned by the activity, answers station-open events and routes the activity requests,
 * hosts the snackbar and builds the graph with mainNavGraph. Each *ScreenContent function adapts
 * one route to its screen: it reads the route's arguments and turns clicks into navigate,
 * HomeNavigationHandler or popBackStack calls on the shared controller. Some of them swap
 * LocalViewModelStoreOwner for the activity so their screens get the activity's view models.
 * routeArguments only works while the owner is still the route's NavBackStackEntry.
 */
package com.zalvadex.mobile.android.driver.mvvm.feature.home

import android.content.Intent
import androidx.activity.ComponentActivity
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.DisposableEffectResult
import androidx.core.util.Consumer
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import app.ui.actions.SnackbarEventHandler
import com.zalvadex.mobile.android.driver.mvvm.feature.main.SnackbarController
import com.zalvadex.mobile.libraries.compose.ui.utils.ObserveEvents
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.rememberNavController
import app.ui.home.HomeNavigationHandler
import com.zalvadex.mobile.android.driver.config.ViewModelFactory
import com.zalvadex.mobile.android.driver.mvvm.feature.activation.ActivationScreen
import com.zalvadex.mobile.android.driver.mvvm.feature.home.favorite.FavoriteVM
import com.zalvadex.mobile.android.driver.mvvm.feature.home.list.SitesScreen
import com.zalvadex.mobile.android.driver.mvvm.feature.home.list.StationsScreen
import com.zalvadex.mobile.android.driver.mvvm.feature.home.list.VerticalSiteTypeListScreen
import com.zalvadex.mobile.android.driver.mvvm.feature.home.map.MapLocationSource
import com.zalvadex.mobile.android.driver.mvvm.feature.home.profile.invoice.InvoiceListScreen
import com.zalvadex.mobile.android.driver.mvvm.feature.home.profile.tormeVik.ProfileSmartSettingsScreen
import com.zalvadex.mobile.android.driver.mvvm.feature.invoice.InvoiceDetailsScreen
import com.zalvadex.mobile.android.driver.mvvm.feature.main.MainActivity
import com.zalvadex.mobile.android.driver.mvvm.feature.main.MainActivityController
import com.zalvadex.mobile.android.driver.mvvm.feature.main.MainVM
import com.zalvadex.mobile.android.driver.mvvm.feature.station.StationScreen
import com.zalvadex.mobile.libraries.model.app.home.OnSiteClickData
import com.zalvadex.mobile.libraries.model.app.site.Site
import com.zalvadex.mobile.libraries.model.app.site.SiteStateType
import com.zalvadex.mobile.libraries.model.app.station.Station

/**
 * Arguments of the profile routes.
 */
enum class MenuNavArgument {
    /**
     * Its name is the Bundle key that InvoiceDetailsScreenContent reads.
     */
    INVOICE_ID
}

/**
 * The main screen: a navigation host that starts at the home screen and holds the list, station
 * and profile routes of mainNavGraph. The home and favorite view models are the activity's, so
 * every route shares them.
 */
@Composable
fun MainScreen(
    viewModelFactory: ViewModelFactory,
    mapLocationSource: MapLocationSource,
    activity: FragmentActivity,
    mainActivityController: MainActivityController,
) {
    // Remembered across recompositions, so the host and every route lambda use one controller.
    val navController = rememberNavController()
    // With the activity as owner, these instances survive route changes and are handed to
    // mainNavGraph for the routes that need them.
    val homeViewModel = viewModel<HomePageVM>(viewModelStoreOwner = activity, factory = viewModelFactory)
    val favoriteViewModel = viewModel<FavoriteVM>(viewModelStoreOwner = activity, factory = viewModelFactory)
    val mainViewModel = viewModel<MainVM>(viewModelStoreOwner = activity, factory = viewModelFactory)
    // Stations that the main activity is asked to open (push action, websocket) open here.
    LaunchedEffect(Unit) {
        // LaunchedEffect(Unit) starts this collector once and keeps it running while MainScreen
        // stays in composition.
        mainViewModel.openStationEvents.collect { stationId -> HomeNavigationHandler(navController, 3)(stationId) }
    }
    // Null when the host is another activity, and then no route is requested.
    val requestedRoute = (activity as? MainActivity)?.requestedRoute
    // Keyed on the route, so each new request restarts the effect. Clearing the value before
    // navigating leaves it null on the next recomposition, so the same route is not navigated to
    // twice.
    requestedRoute?.value?.let { route ->
        LaunchedEffect(route) {
            requestedRoute.value = null
            navController.navigate(route)
        }
    }
    // Errors that the view models send to SnackbarController show as the app's snackbar over every route;
    // its popup is anchored at the host's content, which sits at the bottom centre of the screen.
    val snackbarHostState = remember { SnackbarHostState() }
    // Each event from SnackbarController.flow is shown through snackbarHostState on a coroutine
    // scope tied to this composition.
    ObserveEvents(SnackbarController.flow, null, null, SnackbarEventHandler(rememberCoroutineScope(), snackbarHostState, 0))
    SnackbarHost(snackbarHostState, Modifier.fillMaxSize().wrapContentSize(Alignment.BottomCenter), snackbar = snackbarLambda)
    // Starts at the home route; mainNavGraph defines every route.
    NavHost(navController = navController, startDestination = MainRoute.HomeScreen.contentRoute) {
        // The arguments are positional, so their order must match mainNavGraph's parameters. The
        // site and station lambdas turn their model into the value HomeNavigationHandler takes:
        // click data for a site, the id for a station.
        mainNavGraph(
            viewModelFactory,
            navController,
            { navController.popBackStack() },
            activity,
            mapLocationSource,
            mainActivityController,
            { site -> HomeNavigationHandler(navController, 4)(site.toClickData()) },
            { station -> HomeNavigationHandler(navController, 3)(station.id) },
            homeViewModel,
            favoriteViewModel
        )
    }
}

/**
 * Passes the id, the name, the longitude, the latitude and the home access flag, in that order.
 */
private fun Site.toClickData() =
    OnSiteClickData(id, siteName, siteLocation.longitude, siteLocation.latitude, isHomeAccessLevel())

/**
 * The arguments of the route this content is shown for.
 */
@Composable
private fun routeArguments() = (LocalViewModelStoreOwner.current as NavBackStackEntry).arguments

@Composable
fun ActivationScreenContent(viewModelFactory: ViewModelFactory, navAction: NavHostController) {
    // Leaving activation only pops the back stack.
    ActivationScreen(viewModelFactory) { navAction.popBackStack() }
}

@Composable
fun InvoiceListScreenContent(viewModelFactory: ViewModelFactory, popBack: () -> Unit, navAction: NavHostController) {
    // Tapping an invoice hands its invoice number to HomeNavigationHandler.
    InvoiceListScreen(viewModelFactory, popBack) { invoice -> HomeNavigationHandler(navAction, 5)(invoice.invoiceNumber) }
}

@Composable
fun TormeVikScreenContent(viewModelFactory: ViewModelFactory, popBack: () -> Unit) {
    ProfileSmartSettingsScreen(viewModelFactory, popBack)
}

@Composable
fun InvoiceDetailsScreenContent(viewModelFactory: ViewModelFactory, popBack: () -> Unit) {
    // Throws if the route has no arguments bundle. A missing INVOICE_ID key reads as 0 from
    // getLong.
    InvoiceDetailsScreen(viewModelFactory, routeArguments()!!.getLong(MenuNavArgument.INVOICE_ID.name), popBack)
}

/**
 * The home screen reads the activity's view models, so it is shown with the activity as owner.
 */
@Composable
fun HomeScreenContent(
    activity: FragmentActivity,
    viewModelFactory: ViewModelFactory,
    mapLocationSource: MapLocationSource,
    mainActivityController: MainActivityController,
    sitesClickAction: (Site) -> Unit,
    navAction: NavHostController,
    chargerDetailsClickAction: (Station) -> Unit,
) {
    CompositionLocalProvider(LocalViewModelStoreOwner provides activity) {
        // The last five lambdas open the favorite, nearest and recent lists by route, and pass a
        // station id or a menu item's menuId to HomeNavigationHandler.
        HomeScreen(
            activity,
            viewModelFactory,
            mapLocationSource,
            mainActivityController,
            sitesClickAction,
            { navAction.navigate(MainRoute.FavoritesSite.contentRoute) },
            { navAction.navigate(MainRoute.NearestSites.contentRoute) },
            { navAction.navigate(MainRoute.RecentSites.contentRoute) },
            { stationId -> HomeNavigationHandler(navAction, 3)(stationId) },
            { item -> HomeNavigationHandler(navAction, 7)(item.menuId) },
        )
    }
}

@Composable
fun SiteListScreenContent(activity: FragmentActivity, viewModelFactory: ViewModelFactory, sitesClickAction: (Site) -> Unit, popBack: () -> Unit) {
    // With the activity as owner, SitesScreen gets the activity's view model from the factory
    // instead of one tied to this route.
    CompositionLocalProvider(LocalViewModelStoreOwner provides activity) {
        SitesScreen(factory = viewModelFactory, onSiteClick = sitesClickAction, onNavigateBack = popBack)
    }
}

@Composable
fun ChargerListScreenContent(viewModelFactory: ViewModelFactory, popBack: () -> Unit, chargerDetailsClickAction: (Station) -> Unit) {
    // Read before any owner swap, while the owner is still the back stack entry. Missing keys read
    // as 0.
    val arguments = routeArguments()!!
    StationsScreen(
        viewModelFactory,
        arguments.getLong("siteId"),
        arguments.getFloat("latitude").toDouble(),
        arguments.getFloat("longitude").toDouble(),
        openStationScreen = chargerDetailsClickAction,
        onNavigateBack = popBack
    )
}

/**
 * Same as ChargerListScreenContent but also passes siteName, which getString returns as null when
 * the key is absent.
 */
@Composable
fun ChargerListWithSiteNameScreenContent(viewModelFactory: ViewModelFactory, popBack: () -> Unit, chargerDetailsClickAction: (Station) -> Unit) {
    val arguments = routeArguments()!!
    StationsScreen(
        viewModelFactory,
        arguments.getLong("siteId"),
        arguments.getFloat("latitude").toDouble(),
        arguments.getFloat("longitude").toDouble(),
        arguments.getString("siteName"),
        chargerDetailsClickAction,
        popBack
    )
}

@Composable
fun FavoritesSitesScreenContent(
    activity: FragmentActivity,
    viewModelFactory: ViewModelFactory,
    homeViewModel: HomePageVM,
    favoriteViewModel: FavoriteVM,
    sitesClickAction: (Site) -> Unit,
    navAction: NavHostController,
) {
    // The favorite and recent lists take the activity as owner.
    CompositionLocalProvider(LocalViewModelStoreOwner provides activity) {
        VerticalSiteTypeListScreen(SiteStateType.FAVORITE, viewModelFactory, homeViewModel, favoriteViewModel, sitesClickAction) { navAction.popBackStack() }
    }
}

@Composable
fun RecentSitesScreenContent(
    activity: FragmentActivity,
    viewModelFactory: ViewModelFactory,
    homeViewModel: HomePageVM,
    favoriteViewModel: FavoriteVM,
    sitesClickAction: (Site) -> Unit,
    navAction: NavHostController,
) {
    CompositionLocalProvider(LocalViewModelStoreOwner provides activity) {
        VerticalSiteTypeListScreen(SiteStateType.RECENT, viewModelFactory, homeViewModel, favoriteViewModel, sitesClickAction) { navAction.popBackStack() }
    }
}

@Composable
fun NearestSitesScreenContent(
    viewModelFactory: ViewModelFactory,
    homeViewModel: HomePageVM,
    favoriteViewModel: FavoriteVM,
    sitesClickAction: (Site) -> Unit,
    navAction: NavHostController,
) {
    // Unlike the favorite and recent lists, this one keeps the route's entry as owner.
    VerticalSiteTypeListScreen(SiteStateType.NEAREST, viewModelFactory, homeViewModel, favoriteViewModel, sitesClickAction) { navAction.popBackStack() }
}

@Composable
fun StationScreenContent(
    viewModelFactory: ViewModelFactory,
    mapLocationSource: MapLocationSource,
    sitesClickAction: (Site) -> Unit,
    navAction: NavHostController,
) {
    // The station id comes from the route. A clicked site and a list of site ids both go to
    // HomeNavigationHandler unchanged.
    StationScreen(
        routeArguments()!!.getLong("stationId"),
        viewModelFactory,
        mapLocationSource,
        { site -> HomeNavigationHandler(navAction, 4)(site) },
        { siteIds -> HomeNavigationHandler(navAction, 6)(siteIds) },
        { navAction.popBackStack() }
    )
}

@Composable
fun SitesScreenContent(viewModelFactory: ViewModelFactory, popBack: () -> Unit, sitesClickAction: (Site) -> Unit) {
    // Ids travel as strings: ["12","7"] becomes [12, 7]. A missing array gives an empty array, and
    // a non-numeric id throws NumberFormatException.
    val siteIds = routeArguments()!!.getStringArray("sitesIds").orEmpty().map { it.toLong() }.toLongArray()
    SitesScreen(factory = viewModelFactory, siteIds = siteIds, onSiteClick = sitesClickAction, onNavigateBack = popBack)
}

/**
 * What the main screen's new-intent effect leaves behind: disposing it takes the listener off the
 * activity again.
 */
class MainScreenOnDispose(val activity: ComponentActivity?, val listener: Consumer<Intent>) : DisposableEffectResult {
    /**
     * With a null activity, disposal does nothing. Removal takes effect only if the listener was
     * added to this same activity.
     */
    override fun dispose() {
        activity?.removeOnNewIntentListener(listener)
    }
}
