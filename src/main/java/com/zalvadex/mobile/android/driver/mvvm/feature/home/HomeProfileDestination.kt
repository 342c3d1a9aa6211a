/*
 * Exposes the profile screen as a navigation destination, forwarding the factory and the dismiss
 * and select callbacks.
 */
package com.zalvadex.mobile.android.driver.mvvm.feature.home

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import com.zalvadex.mobile.android.driver.config.ViewModelFactory
import com.zalvadex.mobile.android.driver.mvvm.feature.home.profile.ProfileScreen

class HomeProfileDestination(
    private val viewModelFactory: ViewModelFactory,
    private val onDismiss: () -> Unit,
    val onSelect: (Any) -> Unit,
) {

    @Composable
    fun Content(
        scope: AnimatedContentScope,
        entry: NavBackStackEntry
    ) {
        // No store owner is provided here, so the screen uses whichever view model store owner the
        // surrounding composition supplies.
        ProfileScreen(viewModelFactory, onDismiss, onSelect)
    }

}
