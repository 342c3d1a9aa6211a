/*
 * Jackson message pairing a service provider id with a station reservation; the "@c" property
 * carries the type name SocketReservationDtoMessageImp for polymorphic decoding.
 */
package com.zalvadex.mobile.core.model.api.message

import com.zalvadex.mobile.core.model.api.station.StationReservationDto
import com.fasterxml.jackson.annotation.JsonTypeInfo
import com.fasterxml.jackson.annotation.JsonTypeName

@JsonTypeInfo(property = "@c", use = JsonTypeInfo.Id.NAME)
@JsonTypeName("SocketReservationDtoMessageImp")
class SocketReservationDtoMessage {
    var serviceProviderId: Long? = null

    var stationReservationDto: StationReservationDto? = null

}
