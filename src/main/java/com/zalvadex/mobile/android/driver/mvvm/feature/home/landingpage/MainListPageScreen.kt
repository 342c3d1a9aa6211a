/*
 * Builds the home landing page: a pull-to-refresh column with a banner strip and three site lists
 * (nearest, favorites, recent), fed by flows from a home view model and a favorites view model.
 * Their states are collected here, and a one-time analytics event fires once all four have
 * produced a non-null value. Data is refreshed on every return to the STARTED lifecycle state and
 * on each pull gesture. Taps on a site row are resolved back to a full Site through siteOf before
 * being handed to the caller.
 */
package com.zalvadex.mobile.android.driver.mvvm.feature.home.landingpage

import android.app.Activity
import android.content.Context
import com.zalvadex.mobile.android.driver.service.NavigatorUtils
import com.zalvadex.mobile.libraries.model.app.home.OnSiteClickData
import com.zalvadex.mobile.libraries.model.app.site.SiteListState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import com.zalvadex.mobile.android.cez.driver.R
import com.zalvadex.mobile.android.core.utils.NavigationUtils
import com.zalvadex.mobile.android.driver.config.ViewModelFactory
import com.zalvadex.mobile.android.driver.mvvm.feature.home.HomePageVM
import com.zalvadex.mobile.android.driver.mvvm.feature.home.favorite.FavoriteVM
import com.zalvadex.mobile.android.driver.mvvm.feature.main.MainActivityController
import com.zalvadex.mobile.android.driver.service.analitics.AnalyticsUtil
import com.zalvadex.mobile.android.driver.service.analitics.DrAnalyticEvent
import com.zalvadex.mobile.android.driver.service.analitics.DrAnalyticPage
import com.zalvadex.mobile.android.driver.service.analitics.DrAnalyticsItem
import com.zalvadex.mobile.android.driver.service.analitics.LogBuilder
import com.zalvadex.mobile.core.model.api.config.ConfigurationParamType
import com.zalvadex.mobile.libraries.compose.ui.pullrefresh.PullRefreshDefaults
import com.zalvadex.mobile.libraries.compose.ui.pullrefresh.PullRefreshIndicator
import com.zalvadex.mobile.libraries.compose.ui.pullrefresh.pullRefresh
import com.zalvadex.mobile.libraries.compose.ui.pullrefresh.rememberPullRefreshState
import com.zalvadex.mobile.libraries.compose.ui.view.BannersListSection
import com.zalvadex.mobile.libraries.compose.ui.view.site.SiteListSection
import com.zalvadex.mobile.libraries.model.app.site.Site
import kotlinx.coroutines.launch
import java.math.BigDecimal

/**
 * Composable with no return value; navigation outward happens only through the view-all callbacks,
 * onSiteClick and the navigation helpers it calls.
 */
@Composable
fun MainListPageScreen(
    modifier: Modifier,
    factory: ViewModelFactory,
    controller: MainActivityController,
    onNearestViewAllClick:() ->  Unit,
    onFavViewAllClick:() ->  Unit,
    onRecentViewAllClick:() ->  Unit,
    onSiteClick: (Site) -> Unit
) {

    // Both view models come from the same factory and are scoped to the nearest
    // ViewModelStoreOwner, so recomposition reuses the same instances.
    val vm = viewModel<HomePageVM>(factory = factory)
    val favoriteVm = viewModel<FavoriteVM>(factory = factory)
    val homeState by vm.homeUiStateFlow.collectAsState()
    val bannerState = homeState.bannersState
    val favoriteSitesState by favoriteVm.readOnlyState.collectAsState()
    val recentSitesState by vm.recentSitesFlow.collectAsState()
    val nearestSitesState by vm.nearestSitesFlow.collectAsState()
    val context = LocalContext.current
    val scope = rememberCoroutineScope()

    // Whether the home loaded event was already logged
    var tracked by remember { mutableStateOf(false) }

    // Check if everything is ready
    val isLoadingComplete by remember {
        // The flag turns true only when banners, favorites, recent and nearest are all non-null;
        // one null keeps it false. Reads go through the collected State objects, so the value
        // recomputes when any of them emits.
        derivedStateOf {
            homeState.bannersState != null && favoriteSitesState != null &&
                recentSitesState != null && nearestSitesState != null
        }
    }

    // The effect restarts whenever isLoadingComplete changes; tracked stops a second log if the
    // flag drops back to false and then becomes true again while this composable stays composed.
    LaunchedEffect(isLoadingComplete) {
        if (isLoadingComplete && !tracked) {
            tracked = true
            // If no analytics instance exists, nothing is logged, but tracked is already true, so
            // no later attempt is made; userId is read from the analytics instance through apply.
            AnalyticsUtil.instance?.apply {
                val builder = LogBuilder()
                builder.setUserId(userId)
                logEventWithParams(DrAnalyticEvent.home_button_loaded, builder.params)
            }
        }
    }

    val lifecycleOwner = LocalLifecycleOwner.current
    // Each time the lifecycle reaches STARTED, favorites are refreshed first and then the home
    // data. Launching on the composition scope lets that work continue after the lifecycle falls
    // below STARTED.
    LaunchedEffect(Unit) {
        lifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
            scope.launch {
                FavoriteVM.refreshFromAuth(favoriteVm)
                vm.refresh()
            }
        }
    }
    // Drives the pull indicator; it stays true only for as long as the two refresh calls below
    // take to return.
    var refreshing by remember { mutableStateOf(false) }
    // Same two refreshes as the lifecycle path but in the opposite order: home data first, then
    // favorites.
    fun refresh() = scope.launch {
        refreshing = true
        vm.refresh()
        FavoriteVM.refreshFromAuth(favoriteVm)
        refreshing = false
    }
    // Passed as a function reference, so each completed pull gesture runs refresh once with the
    // library's default threshold and offset.
    val state = rememberPullRefreshState(
        refreshing = refreshing,
        onRefresh = ::refresh,
        refreshThreshold = PullRefreshDefaults.RefreshThreshold,
        refreshingOffset = PullRefreshDefaults.RefreshingOffset
    )
    // Read on each recomposition with false as the third argument; it picks both whether the
    // favorites and recent lists show a sign-in prompt and which page that prompt opens.
    val isHideSiteActionEnable: Boolean = vm.configManager.getBoolean(
        ConfigurationParamType.DRIVER_PORTAL, "hideSignUpButtonInMobile", false
            )
    Surface(color = Color.Unspecified) {
        // pullRefresh sits on the outer Box while the column scrolls inside it; the indicator is
        // declared after the column, so it draws on top at the top center.
        Box(modifier = Modifier.pullRefresh(state), contentAlignment = Alignment.TopCenter) {
            // The caller's modifier applies here, not to the Box, and the list ends with 20dp of
            // bottom padding.
            Column(
                modifier = modifier
                    .verticalScroll(rememberScrollState())
                    .padding(start = 0.dp, top = 0.dp, end = 0.dp, bottom = 20.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                Column(modifier = Modifier.fillMaxWidth()) {
                    // A banner tap calls the navigation helper with zero coordinates and an empty
                    // name. Closing a banner hands its id to the home view model to hide it.
                    BannersListSection(
                        modifier = Modifier,
                        bannersState = bannerState,
                        onBannerClick = { NavigationUtils.openNavigation(
                            context, BigDecimal.ZERO, BigDecimal.ZERO, "") },
                        onCloseClick = { banner ->  vm.hideDriverBanner(banner.id!!) })
                    // Nearest sites. This is the only list whose row tap notifies the controller
                    // of a station change, and it does so before the site is resolved.
                    SiteListSection(
                        title = R.string.landing_page_closest_sites,
                        location = homeState.lastLocation,
                        siteListState = nearestSitesState,
                        addOrRemoveToFavorites = { isFavorite, site ->
                            favoriteVm.addOrRemoveFromFavorites(isFavorite, site).also { updated ->
                                if (updated) {
                                    // Logged only when addOrRemoveFromFavorites returns true; that
                                    // same Boolean, passed through also, is the lambda's result
                                    // given back to the section.
                                    AnalyticsUtil.instance?.logFavoriteAction(
                                        isFavorite, DrAnalyticsItem.nearest, DrAnalyticPage.home)
                                }
                            }
                        },
                        navigateToSiteList = onNearestViewAllClick,
                        refresh = { vm.refreshNearest() },
                        openInNavigationApp = { site ->
                            navigateToSite(context, site)
                        },
                        onSiteClick = { locSite ->
                            controller.onStationChanged()
                            siteOf(nearestSitesState, locSite)?.let(onSiteClick)
                        }
                    )
                    // Favorites list. Its refresh goes through FavoriteVM.refreshFromAuth, and
                    // showSignIn equals the config flag. When the flag is true the prompt opens
                    // the login page; otherwise it opens the register page, which needs the
                    // context to be an Activity.
                    com.zalvadex.mobile.libraries.compose.ui.view.site.SiteListSection(
                        title = R.string.menu_item_find_stations_favorite,
                        location = homeState.lastLocation,
                        siteListState = favoriteSitesState,
                        addOrRemoveToFavorites = { isFavorite, site ->
                            favoriteVm.addOrRemoveFromFavorites(isFavorite, site).also { updated ->
                                if (updated) {
                                    AnalyticsUtil.instance?.logFavoriteAction(
                                        isFavorite, DrAnalyticsItem.favorites, DrAnalyticPage.home)
                                }
                            }
                        },
                        navigateToSiteList = onFavViewAllClick,
                        refresh = { FavoriteVM.refreshFromAuth(favoriteVm) },
                        openInNavigationApp = { site ->
                            navigateToSite(context, site)
                        },
                        onSiteClick = { locSite ->
                            siteOf(favoriteSitesState, locSite)?.let(onSiteClick)
                        },
                        onSignIn = {
                            if (isHideSiteActionEnable) NavigatorUtils.openLoginPage(context)
                            else NavigatorUtils.openRegisterPage(context as Activity)
                        },
                        showSignIn = isHideSiteActionEnable
                    )
                    // Recent sites, wired like favorites except that refresh goes to the home view
                    // model and the analytics item is recent.
                    com.zalvadex.mobile.libraries.compose.ui.view.site.SiteListSection(
                        title = R.string.menu_item_recent,
                        location = homeState.lastLocation,
                        siteListState = recentSitesState,
                        addOrRemoveToFavorites = { isFavorite, site ->
                            favoriteVm.addOrRemoveFromFavorites(isFavorite, site).also { updated ->
                                if (updated) {
                                    AnalyticsUtil.instance?.logFavoriteAction(
                                        isFavorite, DrAnalyticsItem.recent, DrAnalyticPage.home)
                                }
                            }
                        },navigateToSiteList = onRecentViewAllClick,
                        refresh = { vm.refreshRecent() },
                        openInNavigationApp = { site ->
                            navigateToSite(context, site)
                        },
                        onSiteClick = { locSite ->
                            siteOf(recentSitesState, locSite)?.let(onSiteClick)
                        },
                        onSignIn = {
                            if (isHideSiteActionEnable) NavigatorUtils.openLoginPage(context)
                            else NavigatorUtils.openRegisterPage(context as Activity)
                        },
                        showSignIn = isHideSiteActionEnable
                    )
                }
            }
            // Shown while refreshing is true, on a transparent background with the loader color.
            PullRefreshIndicator(
                refreshing,
                state,
                backgroundColor = Color.Transparent,
                color = colorResource(id = R.color.loader)
            )
        }
    }
}

/**
 * Top-level and shared by all three lists; it passes the site's latitude, longitude and name to
 * the navigation helper, wrapping the coordinates in BigDecimal.
 */
fun navigateToSite(context: Context, site: Site) {
    NavigationUtils.openNavigation(
        context,
        BigDecimal(site.siteLocation.latitude),
        BigDecimal(site.siteLocation.longitude),
        site.siteName
    )
}

/**
 * The site of a list state that a clicked row stands for.
 */
private fun siteOf(state: SiteListState, clicked: OnSiteClickData): Site? =
    (state as? SiteListState.Data)?.items?.firstOrNull { it.id == clicked.siteId }
