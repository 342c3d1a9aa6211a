/*
 * Renders one navigation bar item per home route, in list order. The selected tab comes from
 * comparing each route's index with homePageVM.reloadCounter, so that counter acts as the selected
 * index. Clicks go through a remembered HomeNavigationFunction, and NavigationBarItemContent draws
 * each icon, with the banner and search states passed through.
 */
package com.zalvadex.mobile.android.driver.mvvm.feature.home

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.NavigationBarItem
import androidx.compose.material3.NavigationBarItemDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import app.assistant.search.HomeNavigationFunction
import androidx.compose.runtime.remember
import androidx.compose.ui.res.colorResource
import androidx.navigation.NavHostController

import com.zalvadex.mobile.android.cez.driver.R
import com.zalvadex.mobile.libraries.model.app.banner.BannersState

@Suppress("RestrictedApi")
internal class NavigationBarContent(
    private val routes: List<HomeRoute>,
    private val homePageVM: HomePageVM,
    private val navController: NavHostController,
    private val bannersState: BannersState,
    private val searchState: State<String?>,
) {
    @Composable
    operator fun RowScope.invoke() {
        routes.forEachIndexed { routeIndex, route ->
            val navigationBarColors = NavigationBarItemDefaults.colors(
                selectedIconColor = colorResource(R.color.tab_bar_selected),
                unselectedIconColor = colorResource(R.color.tab_bar_unselected),
                indicatorColor = colorResource(R.color.tab_bar_background),
            )
            // Example: with three routes and reloadCounter at 1, only the second item is selected.
            // A value outside 0..2 selects none.
            val selected = homePageVM.reloadCounter.value == routeIndex
            val onNavigationClicked = remember(homePageVM, routes, route, navController) {
                // Remembered per route, so each item keeps its own handler across recompositions.
                // The result is cast to a no-argument function so it can serve as onClick.
                HomeNavigationFunction(homePageVM, routes, route, navController, 1) as () -> Unit
            }
            NavigationBarItem(
                selected = selected,
                onClick = onNavigationClicked,
                icon = {
                    NavigationBarItemContent(
                        route,
                        bannersState,
                        homePageVM,
                        routes,
                        searchState
                    ).invoke()

                },
                colors = navigationBarColors,
            )
        }
    }
}
