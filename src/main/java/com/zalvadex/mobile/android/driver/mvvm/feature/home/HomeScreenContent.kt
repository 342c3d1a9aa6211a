/*
 * Lays out the bottom of the home screen as a column with an animated charging indicator above the
 * app navigation bar. Both pieces read shared state from the page view model, the socket state and
 * the initials holder. Each is built as a helper object whose invoke extension renders inside the
 * enclosing scope.
 */
package com.zalvadex.mobile.android.driver.mvvm.feature.home

import android.content.Context
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.material3.NavigationBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import com.zalvadex.mobile.android.driver.mvvm.feature.socket.state.ChargingSocketState
import com.zalvadex.mobile.libraries.compose.ui.basic.ZalvadexNavigationBar
import com.zalvadex.mobile.libraries.model.app.banner.BannersState

class HomeScreenContent(
    private val viewModel: HomePageVM,
    private val socketState: State<ChargingSocketState?>,
    private val navController: NavHostController,
    private val context: Context,
    private val banners: BannersState,
    private val initials: State<String?>,
) {
    @Composable
    fun Content() {
        // Pads the column by the navigation bar insets so its content sits above the system
        // navigation bar.
        Column(modifier = Modifier.windowInsetsPadding(NavigationBarDefaults.windowInsets)) {
            // The list order fixes each tab's index: Map is 0, MainListPage 1, Profile 2.
            val destinations = listOf(HomeRoute.Map, HomeRoute.MainListPage, HomeRoute.Profile)
            /**
             * Charging management UI
             */
            androidx.compose.animation.AnimatedVisibility(
                visible = socketState.value != null && viewModel.reloadCounter.intValue != destinations.indexOf(HomeRoute.Profile)
            ) {
                // Shown only while a socket state exists and the reload counter differs from
                // Profile's index 2. With a state present, a counter of 1 shows it and a counter
                // of 2 hides it. The indicator's invoke is called with the AnimatedVisibility
                // scope as receiver.
                with(ChargingIndicator(navController, context, socketState)) { this@AnimatedVisibility.invoke() }
            }
            /**
             * Navigation bar
             */
            ZalvadexNavigationBar(background = Color.Transparent, elevation = 0.dp) {
                // The same pattern applies here: NavigationBarContent's invoke runs with the
                // navigation bar's scope as receiver.
                with(NavigationBarContent(destinations, viewModel, navController, banners, initials)) { this@ZalvadexNavigationBar.invoke() }
            }
        }
    }
}
