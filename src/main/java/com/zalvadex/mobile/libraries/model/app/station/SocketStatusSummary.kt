/*
 * Snapshot of one socket's status change: its old and new charger status and pending operations,
 * with its station, customer and original API status.
 */
package com.zalvadex.mobile.libraries.model.app.station

import com.zalvadex.mobile.libraries.model.api.socket.SocketStatus

data class SocketStatusSummary(
    val socketId: Long,
    val stationId: Long,
    val oldChargerStatus: ChargerStatus,
    val chargerStatus: ChargerStatus,
    val oldPendingOperations: Set<String>,
    val pendingOperations: Set<String>,
    val customerId: String?,
    val originalStatus: SocketStatus
) {
    init {
        if (oldPendingOperations != pendingOperations) {
        }
    }
}
