package com.zalvadex.mobile.libraries.model.app.station

import com.zalvadex.mobile.libraries.model.app.socket.StationSocket

class CombinedStationSocketItem(val stationSocket: StationSocket) {

    /**
     * The wrapped socket is counted once at construction, so socketCount starts at 1.
     */
    val socketGroupStats: CombinedSocketGroupStats = CombinedSocketGroupStats().apply {
        addSocket(stationSocket)
    }

    /**
     * Only the first price is compared, so sockets whose later prices differ still group together.
     * A null maximumPower matches only null.
     */
    fun matchesGroup(stationStationSocket1: StationSocket): Boolean {
        return stationStationSocket1.socketType == stationSocket.socketType &&
                stationStationSocket1.socketPrices.firstOrNull() == stationSocket.socketPrices.firstOrNull() &&
                stationStationSocket1.maximumPower == stationSocket.maximumPower &&
                stationStationSocket1.chargingMode == stationSocket.chargingMode
    }
}
