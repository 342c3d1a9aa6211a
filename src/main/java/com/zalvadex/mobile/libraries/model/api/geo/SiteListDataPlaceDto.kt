/*
 * Site-level place that extends StationPlaceDto. Validity depends only on siteId, so a null
 * stationId does not make it invalid.
 */
package com.zalvadex.mobile.libraries.model.api.geo

class SiteListDataPlaceDto(dataPlaceDto: DataPlaceDto) : StationPlaceDto(dataPlaceDto) {

  var siteId: Long? = null
  var siteHasGate: Boolean = false

  init {
    siteId = dataPlaceDto.siteId
    siteHasGate = dataPlaceDto.siteHasGate
    accessLevel = dataPlaceDto.accessLevel
  }

  override fun isInvalid(): Boolean {
    return siteId == null
  }
}
