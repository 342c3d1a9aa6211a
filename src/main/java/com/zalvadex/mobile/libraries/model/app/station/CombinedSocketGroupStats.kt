/*
 * Counts a group of sockets by charger status and reduces them to one status for the group.
 * Sockets are fed in one at a time through addSocket, the counters only grow, and aggregateStatus
 * is worked out afresh on every read.
 */
package com.zalvadex.mobile.libraries.model.app.station

import com.zalvadex.mobile.libraries.model.app.socket.StationSocket

class CombinedSocketGroupStats {
    var socketCount = 0
        private set
    var availableCount = 0
        private set
    var chargingCount = 0
        private set
    var unknownCount = 0
        private set
    var reservedCount = 0
        private set

    fun addSocket(stationSocket: StationSocket) {
        // socketCount counts every socket, and an unavailable socket raises only this counter.
        socketCount++
        when (stationSocket.chargerStatus) {
            ChargerStatus.Available -> availableCount++
            ChargerStatus.UnAvailable -> {}
            ChargerStatus.Reserved -> reservedCount++
            is ChargerStatus.Charging -> chargingCount++
            else -> unknownCount++
        }
    }

    /**
     * Priority runs Available, Charging, Unknown, Reserved, then UnAvailable. For example, zero
     * available, one unknown and one reserved yields Unknown, and no sockets at all yields
     * UnAvailable. Any charging socket makes the group report InUse.
     */
    val aggregateStatus: ChargerStatus
        get() {
            return if (availableCount > 0) {
                ChargerStatus.Available
            } else if (chargingCount > 0) {
                ChargerStatus.Charging.InUse
            } else if (unknownCount > 0) {
                ChargerStatus.Unknown
            } else if (reservedCount > 0) {
                ChargerStatus.Reserved
            } else {
                ChargerStatus.UnAvailable
            }
        }
}
