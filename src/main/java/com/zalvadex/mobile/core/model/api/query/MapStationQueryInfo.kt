/*
 * Adds map-viewport filters to QueryInfo: a bounds box, a precision and cluster grouping flags.
 */
package com.zalvadex.mobile.core.model.api.query

import com.zalvadex.mobile.libraries.model.api.location.ZalvadexLatLngBounds

open class MapStationQueryInfo : QueryInfo() {
    var filterByBounds: ZalvadexLatLngBounds? = null
    var precision = 0
    var groupByCluster = false
    var allowGroupByCluster = true
}
