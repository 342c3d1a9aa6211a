/*
 * Pairs a tab's title and drawable resource ids with its destination route.
 */
package com.zalvadex.mobile.android.driver.mvvm.feature.station

data class StationTabData(
    val titleResId: Int,
    val drawableResId: Int,
    val stationRoute: StationRoute
)
