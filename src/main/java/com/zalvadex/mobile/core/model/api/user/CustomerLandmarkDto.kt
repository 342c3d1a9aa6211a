/*
 * Carries one saved customer landmark: ids linking it to a site, station, socket and customer, its
 * type, place text, coordinates, an optional bounding box and a creation date.
 */
package com.zalvadex.mobile.core.model.api.user

import com.zalvadex.mobile.core.model.api.enums.LandmarkType
import com.zalvadex.mobile.libraries.model.api.PersistentEntityDto
import java.math.BigDecimal
import java.util.Date

class CustomerLandmarkDto : PersistentEntityDto() {
    var siteId: Long? = null
    var stationId: Long? = null
    var socketId: Long? = null
    var customerId: Long? = null
    var landmarkLandmarkType: LandmarkType? = null
    var siteDisplayName: String? = null
    var latitude: BigDecimal? = null
    var longitude: BigDecimal? = null
    var siteHasGate: Boolean? = null
    var address: String? = null
    var placeId: String? = null
    var description: String? = null
    /**
     * The four bounds give a rectangle by its north-east and south-west corners; each can be null
     * on its own, so check all four before using the box.
     */
    var northEastLatBound: BigDecimal? = null
    var northEastLngBound: BigDecimal? = null
    var southWestLatBound: BigDecimal? = null
    var southWestLngBound: BigDecimal? = null
    var createdOn: Date? = null
    var stationAddressCountryName: String? = null
    var landmarkId: Long? = null
}
