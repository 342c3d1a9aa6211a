/*
 * Closed set of station destinations, each serializable and carrying the plain string used as its
 * navigation route.
 */
package com.zalvadex.mobile.android.driver.mvvm.feature.station

import kotlinx.serialization.Serializable

/**
 * Because the class is sealed, a when over these routes can be exhaustive.
 */
@Serializable
sealed class StationRoute(val route: String) {
    @Serializable
    data object Connectors: StationRoute("Connectors")
    @Serializable
    data object Details: StationRoute("Details")
    @Serializable
    data object Map: StationRoute("Map")
    @Serializable
    data object PeakTimeChart: StationRoute("PeakTimeChart")
}
