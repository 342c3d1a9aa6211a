/*
 * Hosts the map screen as a navigation destination, passing it the factory, location source,
 * activity controller and selection callback captured at construction.
 */
package com.zalvadex.mobile.android.driver.mvvm.feature.home

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import androidx.navigation.NavBackStackEntry
import com.zalvadex.mobile.android.driver.config.ViewModelFactory
import com.zalvadex.mobile.android.driver.mvvm.feature.home.map.MapLocationSource
import com.zalvadex.mobile.android.driver.mvvm.feature.home.map.MapScreen
import com.zalvadex.mobile.android.driver.mvvm.feature.main.MainActivityController

class HomeMapDestination(
    private val activity: FragmentActivity,
    private val viewModelFactory: ViewModelFactory,
    private val locationSource: MapLocationSource,
    private val mainActivityController: MainActivityController,
    private val onSelect: (Any) -> Unit,
) {

    @Composable
    fun Content(
        scope: AnimatedContentScope,
        entry: NavBackStackEntry
    ) {
        // With the activity as store owner, view models the map resolves through this local
        // outlive the back stack entry and can be shared with destinations that do the same, such
        // as the main list.
        CompositionLocalProvider(LocalViewModelStoreOwner provides activity) {
            MapScreen(viewModelFactory, locationSource, mainActivityController, onSelect)
        }
    }

}
