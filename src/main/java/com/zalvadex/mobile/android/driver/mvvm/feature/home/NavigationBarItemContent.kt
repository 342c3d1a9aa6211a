/*
 * Chooses the icon content for a single home navigation item. The main list route shows a banner
 * indicator fed by bannersState. The profile route shows an item built from the current search
 * string. Any other route shows a plain icon that switches to its selected resource while it is
 * the active tab.
 */
package com.zalvadex.mobile.android.driver.mvvm.feature.home

import androidx.compose.foundation.layout.Box
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.res.painterResource

import com.zalvadex.mobile.libraries.compose.ui.view.BannersIndicator
import com.zalvadex.mobile.libraries.compose.ui.view.ZalvadexNavigationItem
import com.zalvadex.mobile.libraries.model.app.banner.BannersState

@Suppress("RestrictedApi")
internal class NavigationBarItemContent(
    private val route: HomeRoute,
    private val bannersState: BannersState,
    private val homePageVM: HomePageVM,
    private val routes: List<HomeRoute>,
    private val searchState: State<String?>,
) {

    @Composable
    operator fun invoke() {
        Box(contentAlignment = Alignment.Center) {
            when {
                route is HomeRoute.MainListPage -> {
                    BannersIndicator(bannersState)
                }

                route is HomeRoute.Profile -> {
                    ZalvadexNavigationItem(
                        searchState.value
                    )
                }

                else -> {
                    Icon(
                        painter = painterResource(
                            if (homePageVM.reloadCounter.value == routes.indexOf(route)) {
                                route.selectedIconRes
                            } else {
                                route.iconRes
                            }
                        ),
                        contentDescription = route.routeName,
                    )
                }
            }
        }
    }
}
