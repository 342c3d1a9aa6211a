/*
 * Wraps the main list page as a navigation destination: the host calls Content with its animation
 * scope and back stack entry, and the screen gets the stored factory, controller and callbacks as
 * they are.
 */
package com.zalvadex.mobile.android.driver.mvvm.feature.home

import androidx.compose.ui.Modifier
import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import androidx.navigation.NavBackStackEntry
import com.zalvadex.mobile.android.driver.config.ViewModelFactory
import com.zalvadex.mobile.android.driver.mvvm.feature.home.landingpage.MainListPageScreen
import com.zalvadex.mobile.android.driver.mvvm.feature.main.MainActivityController

class HomeMainListDestination(
    val activity: FragmentActivity,
    private val viewModelFactory: ViewModelFactory,
    private val mainActivityController: MainActivityController,
    private val onDismiss: () -> Unit,
    private val onNavigate: () -> Unit,
    private val onRefresh: () -> Unit,
    val onSelect: (Any) -> Unit,
) {

    @Composable
    fun Content(
        scope: AnimatedContentScope,
        entry: NavBackStackEntry
    ) {
        // With the activity as view model store owner, view models the screen resolves through
        // this local are shared at activity level rather than living and dying with the back stack
        // entry.
        CompositionLocalProvider(LocalViewModelStoreOwner provides activity) {
            MainListPageScreen(Modifier, viewModelFactory, mainActivityController, onDismiss, onNavigate, onRefresh, onSelect)
        }
    }
}
