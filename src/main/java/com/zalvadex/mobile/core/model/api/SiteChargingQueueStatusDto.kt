/*
 * Holds a driver's queue state at a site, adding queue position, time limits and a station match
 * to the join-queue response.
 */
package com.zalvadex.mobile.core.model.api

import com.zalvadex.mobile.core.model.api.enums.DriverQueueStatus
import com.zalvadex.mobile.core.model.api.station.StationDto

class SiteChargingQueueStatusDto: JoinQueueResponse() {
    var siteId: Long? = null
    var siteName: String? = null
    var positionInQueue: Int? = null
    var stationsInQueue: Int? = null

    /**
     * These three time limits are plain nullable integers; this class fixes no unit for them.
     */
    var maxTimeToRespond: Int? = null
    var maxChargeTime: Int? = null
    var reserveTimeToStartCharge: Int? = null
    var matchedStation: StationDto? = null
    var matchedSocketId: Long? = null

    var driverQueueStatus: DriverQueueStatus? = null
}
