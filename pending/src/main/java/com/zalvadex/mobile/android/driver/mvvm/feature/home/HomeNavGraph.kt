package com.zalvadex.mobile.android.driver.mvvm.feature.home

import androidx.fragment.app.FragmentActivity
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable

import com.zalvadex.mobile.android.driver.config.ViewModelFactory
import com.zalvadex.mobile.android.driver.mvvm.feature.home.map.MapLocationSource
import com.zalvadex.mobile.android.driver.mvvm.feature.main.MainActivityController

/**
 * A named Function1 rather than a lambda, so it can be given directly to NavHost as the graph
 * builder.
 */
internal class HomeNavGraph(
    private val activity: FragmentActivity?,
    private val viewModelFactory: ViewModelFactory?,
    private val mainActivityController: MainActivityController?,
    private val onRefresh: () -> Unit,
    private val onSiteClick: () -> Unit,
    private val onBack: () -> Unit,
    private val onItemSelected: (MapItemEvent) -> Unit,
    private val mapLocationSource: MapLocationSource?,
    private val onMapEvent: (MapItemEvent) -> Unit,
    private val onProfileBack: () -> Unit,
    private val onProfileAction: (ProfileActionEvent) -> Unit,
) : Function1<NavGraphBuilder, Unit> {

    /**
     * These route strings must match those checked in HomeScreenSurface ("MapScreen") for the
     * start destination and back handling.
     */
    override fun invoke(navGraphBuilder: NavGraphBuilder) {
        navGraphBuilder.composable("MainListPageScreen") {
            // Authentication failure triggers onRefresh, and list selections use onItemSelected,
            // unlike the map, which reports through onMapEvent.
            MainListPageScreen(
                activity = activity,
                factory = viewModelFactory,
                mainActivityController = mainActivityController,
                onAuthenticationFailed = onRefresh,
                onSiteClick = onSiteClick,
                onBackToMap = onBack,
                onItemSelect = onItemSelected,
            )
        }
        navGraphBuilder.composable("MapScreen") {
            MapScreen(
                activity = activity,
                factory = viewModelFactory,
                mapLocationSource = mapLocationSource,
                mainActivityController = mainActivityController,
                onItemSelected = onMapEvent,
            )
        }
        navGraphBuilder.composable("ProfileScreen") {
            // Receives no activity or controller, only the factory and the profile callbacks.
            ProfileScreen(
                factory = viewModelFactory,
                onBack = onProfileBack,
                onItemSelected = onProfileAction,
            )
        }
    }
}
