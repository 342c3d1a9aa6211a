/*
 * Wraps one socket as the seed of a group, with stats that start out holding that socket alone.
 * matchesGroup compares socket type, maximum power, charging mode and only the first price entry,
 * so two empty price lists match.
 */
package com.zalvadex.mobile.libraries.model.app.station

import com.zalvadex.mobile.libraries.model.app.socket.StationSocket

class CombinedStationSocketItem(val stationSocket: StationSocket) {

    val socketGroupStats: CombinedSocketGroupStats = CombinedSocketGroupStats().apply {
        addSocket(stationSocket)
    }

    fun matchesGroup(other: StationSocket): Boolean {
        return other.socketType == stationSocket.socketType &&
                other.socketPrices.firstOrNull() == stationSocket.socketPrices.firstOrNull() &&
                other.maximumPower == stationSocket.maximumPower &&
                other.chargingMode == stationSocket.chargingMode
    }
}
