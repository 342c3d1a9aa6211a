package app.ui.home

import android.net.Uri
import androidx.navigation.NavGraph.Companion.findStartDestination
import androidx.navigation.NavHostController
import androidx.navigation.NavOptionsBuilder
import com.zalvadex.mobile.android.cez.driver.R
import com.zalvadex.mobile.libraries.model.app.home.OnSiteClickData
import app.helpers.CommonUtils

class HomeNavigationHandler(
    val navController: NavHostController,
    val kind: Int
) : Function1<Any?, Unit> {
    /**
     * The type expected in p1 depends on the kind. It is a NavOptionsBuilder for 0 and 1, a
     * Boolean for 2, a Long for 3 and 5, an OnSiteClickData for 4, a LongArray for 6 and an Int
     * menu id otherwise.
     */
    override fun invoke(p1: Any?) {
        when (kind) {
            0 -> {
                p1 as NavOptionsBuilder
                p1.popUpTo(navController.graph.findStartDestination().id) { saveState = true }
                p1.launchSingleTop = true
                p1.restoreState = true
            }

            1 -> {
                p1 as NavOptionsBuilder
                p1.popUpTo(navController.graph.findStartDestination().id) { saveState = true }
                p1.launchSingleTop = true
                p1.restoreState = true
            }

            2 -> {
                p1 as Boolean
                // destination may be null. The match then fails and no navigation happens.
                val destination = navController.currentBackStackEntry?.destination?.route
                // Routes that lead back to the home screen
                val strings = listOf(
                    "home_screen",
                    "activation_screen",
                    "chargerList/%s/%s/%s/%s",
                    "favorites_sites",
                    "recent_sites",
                    "nearest_sites",
                    "siteList",
                    "stationScreen"
                )
                // Matching compares the first path segment of the route with that of each entry.
                if (strings.any { it.substringBefore('/') == destination?.substringBefore('/') }) {
                    // This removes home_screen and everything above it, then pushes a new
                    // home_screen entry.
                    navController.popBackStack("home_screen", true)
                    navController.navigate("home_screen")
                }
            }

            3 -> {
                p1 as Long
                navController.navigate(CommonUtils.appendLong(p1, "stationScreen/"))
            }

            4 -> {
                p1 as OnSiteClickData
                val latitude: Double = p1.latitude
                val longitude: Double = p1.longitude
                val siteId: Long = p1.siteId
                val siteName: String? = p1.siteName
                // Example: siteId 12, name "A", latitude 50.1 and longitude 14.4 give
                // "chargerList/12/A/50.1/14.4". A null or blank name drops that segment, giving
                // "chargerList/12/50.1/14.4".
                val route = if (siteName.isNullOrBlank())
                    String.format(
                        "chargerList/%s/%s/%s",
                        siteId, latitude, longitude
                    )
                else
                    String.format(
                        "chargerList/%s/%s/%s/%s",
                        siteId, Uri.encode(siteName), latitude, longitude
                    )
                navController.navigate(route)
            }

            5 -> {
                p1 as Long
                navController.navigate(CommonUtils.appendLong(p1, "profile_screen/invoice_details/"))
            }

            6 -> {
                p1 as LongArray
                // index and i advance together, so "&" precedes every element except the first.
                // For [3, 7] the route is "sitesScreen?sitesIds=3&sitesIds=7". An empty array
                // gives "sitesScreen?".
                var index = 0
                val sb = StringBuilder()
                val length: Int = p1.size
                var i = 0
                while (i < length) {
                    val element = p1[i]
                    val previousIndex = index
                    index++
                    if (previousIndex > 0) {
                        sb.append("&")
                    }
                    sb.append("sitesIds=" + element)
                    i++
                }
                val str = sb.toString()
                navController.navigate("sitesScreen?$str")
            }

            else -> {
                p1 as Int
                // Any menu id other than these two yields an empty route string.
                val invoicePath = when (p1) {
                    R.id.drawer_menu_item_tormeVik -> "profile_screen/smart_charging"
                    R.id.drawer_menu_item_invoice_list -> "profile_screen/invoice_list"
                    else -> ""
                }
                navController.navigate(invoicePath)
            }
        }
    }
}
