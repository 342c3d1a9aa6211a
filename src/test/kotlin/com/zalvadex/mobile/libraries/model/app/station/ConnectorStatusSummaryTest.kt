/*
 * Builds one StationSocket per given status, with every other field fixed, and reads
 * aggregateStatus from collectStats on that list.
 */
package com.zalvadex.mobile.libraries.model.app.station

import com.zalvadex.mobile.libraries.model.api.enums.ChargingMode
import com.zalvadex.mobile.libraries.model.api.socket.ChargingSpeed
import com.zalvadex.mobile.libraries.model.api.socket.SocketStatus
import com.zalvadex.mobile.libraries.model.api.socket.SocketType
import com.zalvadex.mobile.libraries.model.app.socket.StationSocket
import org.junit.Assert.assertEquals
import org.junit.Test

/** The status a station shows for its connectors together (any free one wins, then charging, unknown, reserved). */
class ConnectorStatusSummaryTest {

    /**
     * The index serves as the socket id, so each connector is distinct.
     */
    private fun statusOf(vararg connectors: ChargerStatus) = connectors.mapIndexed { i, status ->
        StationSocket(i.toLong(), status, null, null, 22f, SocketType.TYPE_2_MENNEKES, null, null, 1L, null, emptyList(),
            false, false, true, null, ChargingMode.LEVEL2, SocketStatus.AVAILABLE, ChargingSpeed.SLOW, null)
    }.collectStats().aggregateStatus

    @Test
    fun stationStatusFollowsItsConnectorsByPriority() {
        // Available wins even when it comes last, after Paused.
        assertEquals(ChargerStatus.Available, statusOf(ChargerStatus.Charging.Paused, ChargerStatus.UnAvailable, ChargerStatus.Available))
        // Preparing counts as charging, and the station shows Charging.InUse above Unknown and
        // Reserved.
        assertEquals(ChargerStatus.Charging.InUse, statusOf(ChargerStatus.Reserved, ChargerStatus.Charging.Preparing, ChargerStatus.Unknown))
        assertEquals(ChargerStatus.Unknown, statusOf(ChargerStatus.Reserved, ChargerStatus.Unknown, ChargerStatus.UnAvailable))
        // Reserved outranks UnAvailable.
        assertEquals(ChargerStatus.Reserved, statusOf(ChargerStatus.UnAvailable, ChargerStatus.Reserved))
        // A station with no connectors shows UnAvailable.
        assertEquals(ChargerStatus.UnAvailable, statusOf())
    }
}
