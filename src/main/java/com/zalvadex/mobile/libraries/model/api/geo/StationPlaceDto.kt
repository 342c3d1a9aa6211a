/*
 * Open station place whose stationId alone decides validity, and SiteListDataPlaceDto extends it.
 */
package com.zalvadex.mobile.libraries.model.api.geo

open class StationPlaceDto(dataPlaceDto: DataPlaceDto) : AbstractPlaceDto(dataPlaceDto) {

    var stationId: Long? = null

    init {
        stationId = dataPlaceDto.stationId
    }

    override fun isInvalid(): Boolean {
        return stationId == null
    }
}
