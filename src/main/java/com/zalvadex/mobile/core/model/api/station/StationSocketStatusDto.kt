package com.zalvadex.mobile.core.model.api.station

import com.zalvadex.mobile.libraries.model.api.enums.StationOperation
import com.zalvadex.mobile.libraries.model.api.socket.SocketStatus
import java.util.Date
import java.util.HashSet

/**
 * Represents the status indication of a station socket.
 */
class StationSocketStatusDto {
    /**
     * Gets or sets a value indicating whether station is in maintenance.
     */
    var inMaintenance:Boolean = false

    /**
     * Gets or sets a value indicating whether the socket status is affected by blocks charging events.
     */
    var isStatusAffectedByBlocksCharging:Boolean = false

    /**
     * Gets or sets the reservation identifier.
     */
    var reservationId:Long? = null

    /**
     * Gets or sets the socket status.
     */
    var socketStatus:SocketStatus? = null

    /**
     * Gets or sets the charge card number.
     */
    var startChargeCardNumber:String? = null

    /**
     * Gets or sets the socket status changed on.
     */
    var statusChangedOn:Date? = null

    /**
     * Gets or sets the status event time.
     */
    var statusEventDate:Date? = null

    /**
     * Station operation waiting to start/stop the charge
     */
    var pendingOperations: Set<StationOperation>? =  HashSet<StationOperation>()
}
