/*
 * Flat serializable place record whose optional fields decide which place subtype it becomes.
 * Conversion tests recent, placeId, siteId and stationId in that order.
 */
package com.zalvadex.mobile.libraries.model.api.geo

import com.zalvadex.mobile.libraries.model.api.enums.StationAccessLevel
import com.zalvadex.mobile.libraries.model.api.location.ZalvadexLatLngBounds

import java.io.Serializable
import java.math.BigDecimal

class DataPlaceDto : Serializable {

  var description: String? = null
  var latitude: BigDecimal? = null
  var longitude: BigDecimal? = null
  var accessLevel: StationAccessLevel? = null
  var placeId: String? = null
  var recent: Boolean? = null
  var bounds: ZalvadexLatLngBounds? = null
  var stationId: Long? = null
  var siteId: Long? = null
  /**
   * Defaults to false, so the record has no site gate unless this is set.
   */
  var siteHasGate: Boolean = false
}
