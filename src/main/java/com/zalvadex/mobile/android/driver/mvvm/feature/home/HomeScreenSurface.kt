/*
 * Draws the home area inside the given content padding: a full-size background image, a NavHost
 * over the home routes that starts on the map, a one-time analytics event when a charging state
 * appears, and back handling. The caller owns the three State objects. chargingIndicationShown
 * works as a latch that lasts across recompositions. mapVisible decides whether back is
 * intercepted on the map and is cleared when back is pressed there.
 */
package com.zalvadex.mobile.android.driver.mvvm.feature.home

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.stringResource
import androidx.compose.foundation.layout.PaddingValues
import androidx.fragment.app.FragmentActivity
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.currentBackStackEntryAsState

import com.zalvadex.mobile.android.cez.driver.R
import com.zalvadex.mobile.android.driver.config.ViewModelFactory
import com.zalvadex.mobile.android.driver.mvvm.feature.home.map.MapLocationSource
import com.zalvadex.mobile.android.driver.mvvm.feature.main.MainActivityController
import com.zalvadex.mobile.android.driver.mvvm.feature.socket.state.ChargingSocketState
import com.zalvadex.mobile.android.driver.service.analitics.AnalyticsUtil
import com.zalvadex.mobile.android.driver.service.analitics.DrAnalyticEvent
import com.zalvadex.mobile.android.driver.service.analitics.LogBuilder
import com.zalvadex.mobile.libraries.compose.ui.basic.ZalvadexGlideImage

/**
 * Implements a composable function type, so an instance can be passed directly wherever content
 * taking PaddingValues is expected.
 */
internal class HomeScreenSurface(
    private val navController: NavHostController,
    private val activity: FragmentActivity?,
    private val viewModelFactory: ViewModelFactory?,
    private val mainActivityController: MainActivityController?,
    private val onNearestViewAllClick: () -> Unit,
    private val onFavViewAllClick: () -> Unit,
    private val onRecentViewAllClick: () -> Unit,
    private val onSiteClick: (Any) -> Unit,
    private val mapLocationSource: MapLocationSource?,
    private val onStationClick: (Any) -> Unit,
    private val onProfileBack: () -> Unit,
    private val onProfileAction: (Any) -> Unit,
    private val chargingSocketState: State<ChargingSocketState?>,
    private val chargingIndicationShown: MutableState<Boolean>,
    private val mapVisible: MutableState<Boolean>,
) : @Composable (PaddingValues) -> Unit {

    @Composable
    override fun invoke(contentPadding: PaddingValues) {
        Surface(
            modifier = Modifier
                .padding(contentPadding)
                .fillMaxSize(),
            color = Color.Unspecified
        ) {
            Box(
                modifier = Modifier
                    .fillMaxSize()
            ) {
                // The resource string selects the scaling. "FILL_WIDTH" gives
                // ContentScale.FillWidth. Any other value not among the six names, including a
                // different letter case, falls back to ContentScale.None.
                val contentScale =
                    when (stringResource(R.string.background_home_scale)) {
                        "INSIDE" -> ContentScale.Inside
                        "FIT" -> ContentScale.Fit
                        "CROP" -> ContentScale.Crop
                        "FILL_WIDTH" -> ContentScale.FillWidth
                        "FILL_BOUNDS" -> ContentScale.FillBounds
                        "FILL_HEIGHT" -> ContentScale.FillHeight
                        else -> ContentScale.None
                    }
                // Placed first in the Box, so it is drawn beneath the NavHost.
                ZalvadexGlideImage(
                    modifier = Modifier.fillMaxSize(),
                    placeholderRes = R.drawable.background_home,
                    contentScale = contentScale
                )

                // Keyed on every dependency, so one HomeNavGraph instance is reused across
                // recompositions. A new one is built only when a key stops being equal to its
                // previous value, such as a lambda the caller recreates.
                val navGraph = remember(
                    activity,
                    viewModelFactory,
                    mainActivityController,
                    onNearestViewAllClick,
                    onFavViewAllClick,
                    onRecentViewAllClick,
                    onSiteClick,
                    mapLocationSource,
                    onStationClick,
                    onProfileBack,
                    onProfileAction,
                ) {
                    HomeNavGraph(
                        activity = activity,
                        viewModelFactory = viewModelFactory,
                        mainActivityController = mainActivityController,
                        onNearestViewAllClick = onNearestViewAllClick,
                        onFavViewAllClick = onFavViewAllClick,
                        onRecentViewAllClick = onRecentViewAllClick,
                        onSiteClick = onSiteClick,
                        mapLocationSource = mapLocationSource,
                        onStationClick = onStationClick,
                        onProfileBack = onProfileBack,
                        onProfileAction = onProfileAction,
                    )
                }
                // The start destination must be a route that HomeNavGraph registers; "MapScreen"
                // is one of its three.
                NavHost(
                    navController = navController,
                    startDestination = "MapScreen",
                    builder = navGraph,
                )

                // Logs the charging indication once each time a charging socket state appears.
                if (chargingSocketState.value == null) {
                    // Clearing the latch when the state goes away lets the next non-null state log
                    // again.
                    chargingIndicationShown.value = false
                } else if (!chargingIndicationShown.value) {
                    // The latch is set before logging, so recompositions while the state stays
                    // non-null do not log again. Example: the sequence null, A, A, null, B logs
                    // two events.
                    chargingIndicationShown.value = true
                    val sourcePage = AnalyticsUtil.resolveHomePage(navController)
                    val analytics = AnalyticsUtil.instance
                    // With no analytics instance nothing is sent, but the latch stays set, so this
                    // appearance is not logged later.
                    if (analytics != null) {
                        val builder = LogBuilder()
                        builder.addUserId(analytics.userId)
                        builder.addPage(sourcePage)
                        analytics.logEvent(
                            DrAnalyticEvent.charging_indication_loaded,
                            builder.params
                        )
                    }
                }

                // Observing the back stack as state recomposes this block on navigation. That
                // updates the handler's enabled flag below.
                val backStackEntry = navController.currentBackStackEntryAsState()
                // The lambda reads backStackEntry.value when it runs, so it acts on the current
                // route even though the remembered instance is kept.
                val onBackAction: () -> Unit = remember(backStackEntry, HomeRoute.Map, onProfileBack) {
                    {
                        // On the map, back only hides it by clearing mapVisible. On any other
                        // route, including a null route before any entry exists, back calls
                        // onProfileBack.
                        when (backStackEntry.value?.destination?.route) {
                            "MapScreen" -> {
                                mapVisible.value = false
                            }

                            else -> {
                                onProfileBack()
                            }
                        }
                    }
                }
                // Back is always intercepted off the map, and on the map only while mapVisible is
                // true. With the map hidden, back passes to whichever handler is next enabled.
                BackHandler(
                    enabled = backStackEntry.value?.destination?.route != "MapScreen" || mapVisible.value,
                    onBack = onBackAction
                )
            }
        }
    }
}
