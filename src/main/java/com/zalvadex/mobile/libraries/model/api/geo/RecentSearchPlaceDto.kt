/*
 * Recent-search place that keeps every identifier from its source record. It counts as invalid
 * only when placeId, stationId, bounds and siteId are all null.
 */
package com.zalvadex.mobile.libraries.model.api.geo

class RecentSearchPlaceDto(dataPlaceDto: DataPlaceDto) : AbstractPlaceDto(dataPlaceDto) {

    var placeId: String? = null
    var stationId: Long? = null
    var recent: Boolean? = null
    var siteId: Long? = null

    init {
        placeId = dataPlaceDto.placeId
        stationId = dataPlaceDto.stationId
        recent = dataPlaceDto.recent
        siteId = dataPlaceDto.siteId
        accessLevel = dataPlaceDto.accessLevel
    }

    override fun isInvalid(): Boolean {
        return placeId == null && stationId == null && bounds == null && siteId == null
    }

    /**
     * placeId, stationId, recent and bounds are not copied back. Converting the result again
     * therefore never yields RecentSearchPlaceDto.
     */
    fun asDataPlaceDto(): DataPlaceDto {
        val dataPlaceDto = DataPlaceDto()
        dataPlaceDto.siteHasGate = false
        dataPlaceDto.siteId = siteId
        dataPlaceDto.description = description
        dataPlaceDto.latitude = latitude
        dataPlaceDto.longitude = longitude
        dataPlaceDto.accessLevel = accessLevel

        return dataPlaceDto
    }
}
