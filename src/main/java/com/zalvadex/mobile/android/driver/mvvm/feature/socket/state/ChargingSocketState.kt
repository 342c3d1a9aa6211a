/*
 * Holds one socket that is charging, together with its charge status, state of charge and allowed
 * station operations, as a SocketState subtype.
 */
package com.zalvadex.mobile.android.driver.mvvm.feature.socket.state

import com.zalvadex.mobile.libraries.model.app.socket.Soc
import com.zalvadex.mobile.libraries.model.app.socket.StationSocket
import com.zalvadex.mobile.libraries.model.app.station.ChargerStatus

data class ChargingSocketState(
    val socket: StationSocket,
    val chargerStatus: ChargerStatus.Charging,
    val soc: Soc,
    val stationAllowedOperations: Set<*>
) : SocketState(){
    /**
     * These are read from socket once, when the state is built, and sessionId takes the charging
     * start time.
     */
    val socketNumber = socket.id
    val stationId = socket.stationId
    val socketName = socket.stationAddress
    val sessionId = socket.chargingStartTime
}
