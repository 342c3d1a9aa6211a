/*
 * Maps DataPlaceDto records to AbstractPlaceDto subtypes by testing them in a fixed order: recent,
 * then a non-blank placeId, then siteId, then stationId, with StationPlaceDto as the fallback.
 */
@file:JvmName("DataPlaceDtoKt")

package com.zalvadex.mobile.libraries.model.api.geo

fun DataPlaceDto.convertToAbstractPlaceDto(): AbstractPlaceDto {
  // Order decides ties. A record with recent=true and placeId "x" becomes RecentSearchPlaceDto,
  // and one with both siteId and stationId becomes SiteListDataPlaceDto.
  return when {
    this.isRecentSearchPlaceDto() -> {
      RecentSearchPlaceDto(this)
    }
    this.isLocationPlaceDto() -> {
      LocationPlaceDto(this)
    }
    this.isSiteListDataPlaceDto() -> {
      SiteListDataPlaceDto(this)
    }
    this.isStationPlaceDto() -> {
      StationPlaceDto(this)
    }
    else -> {
      StationPlaceDto(this)
    }
  }
}

/**
 * Uses the same order for each element, and a null list yields null.
 */
fun List<DataPlaceDto>?.convertToListOfAbstractPlaceDto(): List<AbstractPlaceDto>? {
  return this?.map { dataPlaceDto ->
    when {
      dataPlaceDto.isRecentSearchPlaceDto() -> RecentSearchPlaceDto(dataPlaceDto)
      dataPlaceDto.isLocationPlaceDto() -> LocationPlaceDto(dataPlaceDto)
      dataPlaceDto.isSiteListDataPlaceDto() -> SiteListDataPlaceDto(dataPlaceDto)
      dataPlaceDto.isStationPlaceDto() -> StationPlaceDto(dataPlaceDto)
      else -> {
        StationPlaceDto(dataPlaceDto)
      }
    }
  }
}

fun DataPlaceDto?.isRecentSearchPlaceDto() = this?.recent == true

/**
 * A null receiver gives false because the null placeId counts as blank.
 */
fun DataPlaceDto?.isLocationPlaceDto() = !this?.placeId.isNullOrBlank()

fun DataPlaceDto?.isStationPlaceDto() = this?.stationId != null

fun DataPlaceDto?.isSiteListDataPlaceDto() = this?.siteId != null
