/*
 * Immutable event value holding only the numeric id of one station.
 */
package com.zalvadex.mobile.android.driver.mvvm.feature.station

data class OpenStationScreenEvent(
    val stationId: Long
)
