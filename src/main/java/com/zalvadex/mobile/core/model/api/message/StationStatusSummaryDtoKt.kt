/*
 * Flattens a StationStatusSummaryDto into a SocketStatusSummary. Old and new charger statuses are
 * resolved the same way from each socket DTO's socketStatus and inMaintenance, using identical
 * fixed flags.
 */
package com.zalvadex.mobile.core.model.api.message

import com.zalvadex.mobile.android.core.utils.resolveChargerStatus
import com.zalvadex.mobile.libraries.model.api.socket.SocketStatus
import com.zalvadex.mobile.libraries.model.app.station.SocketStatusSummary

/**
 * Missing ids become -1L, so a null socket id looks up key -1L for customerId. Null pending
 * operation lists become empty sets of enum names, and a missing current status becomes UNKNOWN.
 */
fun StationStatusSummaryDto.asSocketStatusSummary(): SocketStatusSummary {
    return SocketStatusSummary(
        socketId = stationSocketId ?: -1L,
        stationId = this.stationId ?: -1L,
        oldChargerStatus = resolveChargerStatus(
            oldStationSocketStatusDto?.socketStatus,
            false,
            true,
            oldStationSocketStatusDto?.inMaintenance,
            false
        ),
        chargerStatus = resolveChargerStatus(
            stationSocketStatusDto?.socketStatus,
            false,
            true,
            stationSocketStatusDto?.inMaintenance,
            false
        ),
        oldPendingOperations = oldStationSocketStatusDto?.pendingOperations.orEmpty().map { it.name }.toSet(),
        pendingOperations = stationSocketStatusDto?.pendingOperations.orEmpty().map { it.name }.toSet(),
        customerId = chargingCustomerIdentifiers[stationSocketId ?: -1L],
        originalStatus = stationSocketStatusDto?.socketStatus ?: SocketStatus.UNKNOWN
    )
}
