/*
 * Registers the three home routes on a NavGraphBuilder, acting as the builder function a NavHost
 * runs. Each route builds its destination object from the stored dependencies and callbacks, then
 * renders it with the route's animated content scope and back stack entry.
 */
package com.zalvadex.mobile.android.driver.mvvm.feature.home

import androidx.fragment.app.FragmentActivity
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable

import com.zalvadex.mobile.android.driver.config.ViewModelFactory
import com.zalvadex.mobile.android.driver.mvvm.feature.home.map.MapLocationSource
import com.zalvadex.mobile.android.driver.mvvm.feature.main.MainActivityController

/**
 * The route strings registered here must match the ones HomeScreenSurface uses as its start
 * destination and compares against in its back handling ("MapScreen").
 */
internal class HomeNavGraph(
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
) : Function1<NavGraphBuilder, Unit> {

    override fun invoke(navGraphBuilder: NavGraphBuilder) {
        // The landing list reports its "view all" links and site clicks; the map its station
        // clicks.
        navGraphBuilder.composable("MainListPageScreen") {
            // The !! checks run only when this route is composed, so a null activity, factory or
            // controller passes construction and throws NullPointerException the first time the
            // route is shown.
            HomeMainListDestination(
                activity!!, viewModelFactory!!, mainActivityController!!,
                onNearestViewAllClick, onFavViewAllClick, onRecentViewAllClick, onSiteClick,
            ).Content(this, it)
        }
        navGraphBuilder.composable("MapScreen") {
            HomeMapDestination(
                activity!!, viewModelFactory!!, mapLocationSource!!, mainActivityController!!, onStationClick,
            ).Content(this, it)
        }
        // Profile asserts only the factory, so a null activity, controller or location source does
        // not stop this route from showing.
        navGraphBuilder.composable("ProfileScreen") {
            HomeProfileDestination(viewModelFactory!!, onProfileBack, onProfileAction).Content(this, it)
        }
    }
}
