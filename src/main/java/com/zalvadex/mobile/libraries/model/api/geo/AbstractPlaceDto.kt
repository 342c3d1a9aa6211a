/*
 * Common base for place results built from a DataPlaceDto. Each subclass decides validity through
 * isInvalid and fills its extra fields in its own init block, which runs after this base init.
 */
package com.zalvadex.mobile.libraries.model.api.geo

import com.zalvadex.mobile.libraries.model.api.enums.StationAccessLevel
import com.zalvadex.mobile.libraries.model.api.location.ZalvadexLatLngBounds

import java.io.Serializable
import java.math.BigDecimal

abstract class AbstractPlaceDto(dataPlaceDto: DataPlaceDto) : Serializable {

  var description: String? = null
  var latitude: BigDecimal? = null
  var longitude: BigDecimal? = null
  var accessLevel: StationAccessLevel? = null
  var bounds: ZalvadexLatLngBounds? = null

  /**
   * Copies only description, coordinates and bounds, so accessLevel stays null unless a subclass
   * copies it.
   */
  init {
    description = dataPlaceDto.description
    latitude = dataPlaceDto.latitude
    longitude = dataPlaceDto.longitude
    bounds = dataPlaceDto.bounds
  }

  abstract fun isInvalid(): Boolean

  /**
   * A null accessLevel gives false.
   */
  fun isHome(): Boolean {
    return accessLevel == StationAccessLevel.HOME
  }
}
