/*
 * Reports a canceled socket reservation for a service provider; the cancellation fee applies by
 * default, so a payload without applyCancellationFee leaves it true.
 */
package com.zalvadex.mobile.core.model.api.message

import com.zalvadex.mobile.core.model.api.station.StationReservationDto
import com.fasterxml.jackson.annotation.JsonTypeInfo
import com.fasterxml.jackson.annotation.JsonTypeName

@JsonTypeName(value = "SocketReservationCanceledDtoMessageImp")
@JsonTypeInfo(use = JsonTypeInfo.Id.NAME, property = "@c")
class SocketReservationCanceledDtoMessage {
    var serviceProviderId: Long? = null
    var stationReservationDto: StationReservationDto? = null
    var applyCancellationFee: Boolean = true
}
