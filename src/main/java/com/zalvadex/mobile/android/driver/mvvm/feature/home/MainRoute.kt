/*
 * Declares a sealed hierarchy of main-level route types. Every subclass passes a null route to the
 * base, and string routes live instead as compile-time contentRoute constants in companion
 * objects. StationScreen is the only concrete subclass and the only one carrying data.
 */
package com.zalvadex.mobile.android.driver.mvvm.feature.home

import kotlinx.serialization.Serializable

/**
 * Because every subclass passes null, route is null on all of them. Code needing a string route
 * reads the nested contentRoute constants instead.
 */
@Serializable
sealed class MainRoute(val route: String?) {

    abstract class HomeScreen : MainRoute(null) {
        companion object {
            const val contentRoute = "home_screen"
        }
    }

    abstract class ActivationScreen : MainRoute(null) {
        companion object {
            const val contentRoute = "activation_screen"
        }
    }

    abstract class SiteList : MainRoute(null) {
        companion object {
            const val contentRoute = "siteList"
        }
    }

    /**
     * Unlike its siblings, StationList has no contentRoute constant.
     */
    abstract class StationList : MainRoute(null)

    abstract class FavoritesSite : MainRoute(null) {
        companion object {
            const val contentRoute = "favorites_sites"
        }
    }

    abstract class RecentSites : MainRoute(null) {
        companion object {
            const val contentRoute = "recent_sites"
        }
    }

    abstract class NearestSites : MainRoute(null) {
        companion object {
            const val contentRoute = "nearest_sites"
        }
    }

    /**
     * This is the only instantiable route. Its single serialized property is stationId.
     */
    @Serializable
    data class StationScreen(
        val stationId: Long,
    ) : MainRoute(null)
}
