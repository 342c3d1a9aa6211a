/*
 * Closed set of charger states, each carrying the colour and string resource used to show it. The
 * three Charging subtypes share one colour and one label, so code that only needs "charging" can
 * match on is Charging, as StationSocket and CombinedSocketGroupStats do.
 */
package com.zalvadex.mobile.libraries.model.app.station

import androidx.annotation.ColorRes
import androidx.annotation.StringRes
import com.zalvadex.mobile.android.cez.driver.R
import java.io.Serializable

sealed class ChargerStatus(
    @ColorRes val tintResource: Int,
    @StringRes val textRes: Int
) : Serializable {
    data object Available : ChargerStatus(R.color.socket_status_available, R.string.station_status_AVAILABLE)
    data object UnAvailable : ChargerStatus(R.color.socket_status_unavailable, R.string.station_status_UNAVAILABLE)
    data object Reserved : ChargerStatus(R.color.socket_status_reserved, R.string.station_status_RESERVED)
    data object Unknown : ChargerStatus(R.color.socket_status_unknown, R.string.station_status_UNKNOWN)
    sealed class Charging : ChargerStatus(R.color.socket_status_charging, R.string.station_status_CHARGING) {
        data object Preparing : Charging()
        data object InUse : Charging()
        data object Paused : Charging()
    }
}
