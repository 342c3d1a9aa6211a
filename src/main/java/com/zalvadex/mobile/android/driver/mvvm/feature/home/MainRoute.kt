package com.zalvadex.mobile.android.driver.mvvm.feature.home

import kotlinx.serialization.Serializable

/**
 * Every subclass shown passes a null route. Only StationScreen is serializable on its own and
 * carries data.
 */
@Serializable
sealed class MainRoute(val route: String?) {

    abstract class HomeScreen : MainRoute(null)

    abstract class ActivationScreen : MainRoute(null)

    abstract class SiteList : MainRoute(null)

    abstract class StationList : MainRoute(null)

    abstract class FavoritesSite : MainRoute(null)

    abstract class RecentSites : MainRoute(null)

    abstract class NearestSites : MainRoute(null)

    /**
     * Carries the station to open as its argument.
     */
    @Serializable
    data class StationScreen(
        val stationId: Long,
    ) : MainRoute(null)
}
