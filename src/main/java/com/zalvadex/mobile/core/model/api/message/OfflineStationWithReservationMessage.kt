/*
 * Carries a service provider id and a station reservation, tagged under "@c" as
 * OfflineStationWithReservationMessageImp so Jackson can pick this class.
 */
package com.zalvadex.mobile.core.model.api.message

import com.zalvadex.mobile.core.model.api.station.StationReservationDto
import com.fasterxml.jackson.annotation.JsonTypeInfo
import com.fasterxml.jackson.annotation.JsonTypeName

@JsonTypeName(value = "OfflineStationWithReservationMessageImp")
@JsonTypeInfo(use = JsonTypeInfo.Id.NAME, property = "@c")
class OfflineStationWithReservationMessage {
    var serviceProviderId: Long? = null
    var stationReservationDto: StationReservationDto? = null
}
