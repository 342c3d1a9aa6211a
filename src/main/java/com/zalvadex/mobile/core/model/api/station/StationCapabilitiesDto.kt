/*
 * Capability snapshot for one station. It holds station-level sets of allowed and pending
 * operations, plus maps keyed by socket id that give a set per socket, covering both
 * StationOperation and StationServerOperation.
 */
package com.zalvadex.mobile.core.model.api.station

import com.zalvadex.mobile.libraries.model.api.enums.StationOperation
import com.zalvadex.mobile.libraries.model.api.enums.StationServerOperation
import com.zalvadex.mobile.libraries.model.api.error.ErrorType

class StationCapabilitiesDto {
    var errorType: ErrorType? = null
    var allowedStationOperations: Set<StationOperation>? = null
    /**
     * Keys are socket ids. asSocketCapabilities reads a single entry from this map and the other
     * two socket-level allowed/pending maps.
     */
    var allowedSocketOperations: Map<Long, Set<StationOperation>>? = null
    var pendingStationOperations: Set<StationOperation>? = null
    var pendingSocketOperations: Map<Long, Set<StationOperation>>? = null
    var allowedStationServerStationOperations: Set<StationServerOperation>? = null
    var allowedStationServerSocketOperations: Map<Long, Set<StationServerOperation>>? = null
}
