/*
 * Holds a search point, fixed at construction, plus optional criteria for finding nearby sites.
 * Each criterion is a mutable nullable property that starts as null, so a caller sets only the
 * ones it needs.
 */
package com.zalvadex.mobile.libraries.model.api.nearest

import com.zalvadex.mobile.libraries.model.api.enums.StationAccessLevel
import com.zalvadex.mobile.libraries.model.api.socket.ChargingSpeed
import com.zalvadex.mobile.libraries.model.api.socket.SocketType
import java.io.Serializable

class FindNearestSitesFilter(val latitude: Double, val longitude: Double) : Serializable {
    var favorites: Boolean? = null
    var available: Boolean? = null
    var chargingSpeeds: List<ChargingSpeed>? = null
    var connectorTypes: List<SocketType>? = null
    var billingPlanId: Long? = null
    var accessLevels: List<StationAccessLevel>? = null
    var includeNotManaged: Boolean? = null
}
