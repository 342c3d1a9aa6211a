/*
 * Extension that narrows station capabilities to one socket by looking up socketId in each of the
 * three socket maps.
 */
@file:JvmName("StationCapabilitiesDtoKt")

package com.zalvadex.mobile.core.model.api.station

import com.zalvadex.mobile.libraries.model.app.socket.SocketCapabilities

fun StationCapabilitiesDto.asSocketCapabilities(socketId: Long): SocketCapabilities {
    // A null map or a missing key yields an empty set, so an absent socket 7 produces three empty
    // sets.
    return SocketCapabilities(
        allowedSocketOperations = allowedSocketOperations?.get(socketId) ?: setOf(),
        pendingSocketOperations = pendingSocketOperations?.get(socketId) ?: setOf(),
        allowedStationServerSocketOperations = allowedStationServerSocketOperations?.get(socketId) ?: setOf()
    )

}
