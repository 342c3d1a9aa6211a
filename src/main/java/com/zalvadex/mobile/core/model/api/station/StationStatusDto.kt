/*
 * Mutable holder for a station's reported state: a nullable status, pending operations and error
 * codes, plus three flags that start false.
 */
package com.zalvadex.mobile.core.model.api.station

import com.zalvadex.mobile.libraries.model.api.enums.StationOperation
import com.zalvadex.mobile.libraries.model.api.station.StationStatus

/**
 * POJO for Station Status.
 */
class StationStatusDto {
    var stationStatus: StationStatus? = null
    var pendingOperations: Set<StationOperation>? = null
    var errorMessage: String? = null
    var vendorErrorCode: String? = null
    var externalStationErrorCode: String? = null
    /**
     * These flags are non-null, so a value that is never set reads as false rather than unknown.
     */
    var inMaintenance: Boolean = false
    var disabled: Boolean = false
    var isConnectionAvailable: Boolean = false
}
