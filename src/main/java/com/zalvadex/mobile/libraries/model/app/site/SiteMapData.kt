/*
 * Holds one site's map data: id, status, location and access level, with an optional station count
 * and quantity and a flag isServerCluster.
 */
package com.zalvadex.mobile.libraries.model.app.site

import com.zalvadex.mobile.libraries.model.api.enums.StationAccessLevel
import com.zalvadex.mobile.libraries.model.api.location.LocationDto
import com.zalvadex.mobile.libraries.model.app.station.ChargerStatus

data class SiteMapData(
    val id: Long,
    val chargerStatus: ChargerStatus,
    val location: LocationDto,
    val numOfStationsInSite: Int?,
    val isServerCluster: Boolean,
    val quantity: Int?,
    val siteAccessLevel: StationAccessLevel?
)
