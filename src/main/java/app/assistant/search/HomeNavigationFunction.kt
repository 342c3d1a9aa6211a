/*
 * Runs one of four callbacks chosen by kind and reuses the four untyped constructor fields as
 * whatever that callback needs, so each creator must pass values in the order its kind casts them.
 * Kind 0 posts a navigation target to a search view model, and kind 1 switches the home tab and
 * logs analytics. Kind 2 returns to the station connectors page or runs a fallback, and any other
 * value reports whether all loading has finished.
 */
package app.assistant.search

import androidx.compose.runtime.MutableState
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController
import androidx.navigation.NavHostController
import com.zalvadex.mobile.android.driver.mvvm.feature.assistant.search.AbstractAstSearchVM
import com.zalvadex.mobile.android.driver.mvvm.feature.assistant.search.AstSearchVM
import com.zalvadex.mobile.android.driver.mvvm.feature.home.HomePageVM
import com.zalvadex.mobile.android.driver.mvvm.feature.home.HomeRoute
import com.zalvadex.mobile.android.driver.mvvm.feature.station.StationRoute
import com.zalvadex.mobile.android.driver.mvvm.feature.station.vm.StationPageVM
import com.zalvadex.mobile.android.driver.service.analitics.AnalyticsUtil
import com.zalvadex.mobile.android.driver.service.analitics.DrAnalyticEvent
import com.zalvadex.mobile.android.driver.service.analitics.LogBuilder
import com.zalvadex.mobile.libraries.model.app.banner.BannersState
import com.zalvadex.mobile.libraries.model.app.site.SiteListState
import app.ui.home.HomeNavigationHandler
import java.math.BigDecimal

// Navigation and state callbacks; [kind] selects which one runs and how the arguments are used.
class HomeNavigationFunction(
    val viewModel: Any,
    val items: Any,
    val route: Any,
    val navController: Any,
    val kind: Int
) : Function0<Any> {
    override fun invoke(): Any {
        when (kind) {
            // Here items, route and navController carry the title, latitude and longitude rather
            // than what their names say.
            0 -> {
                var event = (viewModel as AstSearchVM).navigateEvent
                var title = items as String
                var latitude = route as BigDecimal
                var longitude = navController as BigDecimal
                event.value = AbstractAstSearchVM.NavigationalItem(title, latitude, longitude)
                return Unit
            }
            1 -> {
                val items = items as List<HomeRoute>
                val item = route as HomeRoute

                (viewModel as HomePageVM).let {
                    // indexOf gives -1 when item is not in items; for example, the third route
                    // gives 2.
                    it.reloadCounter.intValue = items.indexOf(item)

                    // Only the map and main list routes log a click event, and only while an
                    // analytics instance exists; other routes navigate without logging.
                    when (item.routeName) {
                        "MapScreen" -> {
                            val analytics = AnalyticsUtil.instance
                            if (analytics != null) {
                                val builder = LogBuilder()
                                builder.addProperties(analytics.commonProperties)
                                analytics.logEvent(DrAnalyticEvent.map_button_click, builder.properties)
                            }
                        }
                        "MainListPageScreen" -> {
                            val analytics = AnalyticsUtil.instance
                            if (analytics != null) {
                                val builder = LogBuilder()
                                builder.addProperties(analytics.commonProperties)
                                analytics.logEvent(DrAnalyticEvent.home_button_click, builder.properties)
                            }
                        }
                    }
                    val hostController = navController as NavHostController
                    val key = item.routeName
                    // The route name itself is the navigation key, so routeName must match a
                    // destination registered on the host controller.
                    val navigate = {
                        hostController.navigate(
                            key,
                            HomeNavigationHandler(hostController,1)
                        )
                    }
                    navigate()
                }
                return Unit
            }
            2 -> {
                val hostController = items as NavHostController
                // The current back stack entry may be null, in which case currentRoute is null and
                // differs from the connectors route.
                val navBackStackEntry = (navController as MutableState<NavBackStackEntry?>).value
                val destination = navBackStackEntry?.destination
                val currentRoute = destination?.route
                val connectors = StationRoute.Connectors
                val route = connectors.route
                // Away from the connectors page, the page index resets to 0, the stack pops back
                // to that page while keeping it, and the Boolean from popBackStack is returned. On
                // the page itself, the function held in route runs instead.
                if (currentRoute != route) {
                    (viewModel as StationPageVM).pageIndex.value = 0
                    val routeName = connectors.route
                    return hostController.popBackStack(routeName, false)
                } else {
                    (this.route as Function0<*>).invoke()
                    return Unit
                }
            }
            else -> {
                val bannersState = viewModel as BannersState
                val firstState = items as MutableState<SiteListState>
                val secondState = route as MutableState<SiteListState>
                val thirdState = navController as MutableState<SiteListState>
                // True only when the banners and all three site list states are past Loading; for
                // example, one list still Loading gives false.
                return !(bannersState is BannersState.Loading) && !(firstState.value is SiteListState.Loading) && !(secondState.value is SiteListState.Loading) && !(thirdState.value is SiteListState.Loading)
            }
        }
    }
}
