/*
 * Groups three sets: allowed socket operations, pending socket operations and allowed
 * station-server operations. The declared types let each set hold null entries.
 */
package com.zalvadex.mobile.libraries.model.app.socket

import com.zalvadex.mobile.libraries.model.api.enums.StationOperation
import com.zalvadex.mobile.libraries.model.api.enums.StationServerOperation

data class SocketCapabilities(
    val allowedSocketOperations: Set<StationOperation?>,
    val pendingSocketOperations: Set<StationOperation?>,
    val allowedStationServerSocketOperations: Set<StationServerOperation?>
)
