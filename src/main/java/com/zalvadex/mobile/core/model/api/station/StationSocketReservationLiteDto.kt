package com.zalvadex.mobile.core.model.api.station

import java.math.BigDecimal
import java.util.Date

/**
 * Represents the base socket reservation dto information.
 */
class StationSocketReservationLiteDto {
    /**
     * Creation time.
     */
    var createdOn: Date ?= null

    /**
     * If reservation has reservation now period.
     */
    var hasReservationNowTerm :Boolean? = null

    /**
     * Reservation cancellation fee.
     */
    var reservationCancellationFee:BigDecimal? = null

    /**
     * List of dates range reservation
     */
    var reservationDateRange: List<StationSocketReservationDateRangeLiteDto>? = null

    /**
     * Id station socket.
     */
    var stationSocketId: Long? = null

    /**
     * Identity key.
     */
    var stationSocketIdentityKey: String? = null
}
