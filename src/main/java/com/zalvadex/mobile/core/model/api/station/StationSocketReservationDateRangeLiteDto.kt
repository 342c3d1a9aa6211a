package com.zalvadex.mobile.core.model.api.station

import java.util.Date

/**
 * Represents the base socket reservation dto information.
 */
class StationSocketReservationDateRangeLiteDto {
    /**
     * Gets or sets the customer detail identifier.
     */
    var customerDetailId: Long? = null

    /**
     * Customer name.
     */
    var customerFirstLastName: String? = null

    /**
     * End time.
     */
    var endOn: Date ?= null

    /**
     * Id reservation.
     */
    var id: Long? = null

    /**
     * Start time.
     */
    var startOn: Date ?= null
}
