/*
 * Place found by a search placeId. The secondary constructor copies fields onto a base built from
 * an empty record, and a blank or null placeId makes it invalid.
 */
package com.zalvadex.mobile.libraries.model.api.geo

class LocationPlaceDto() : AbstractPlaceDto(DataPlaceDto()) {

    var placeId: String? = null

    constructor (dataPlaceDto: DataPlaceDto) : this() {
        placeId = dataPlaceDto.placeId
        description = dataPlaceDto.description
        latitude = dataPlaceDto.latitude
        longitude = dataPlaceDto.longitude
        bounds = dataPlaceDto.bounds
    }

    override fun isInvalid() = placeId.isNullOrBlank()
}
