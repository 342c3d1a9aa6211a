package com.zalvadex.mobile.libraries.model.app.socket

/**
 * Each set may contain null elements, so code reading them must allow for nulls.
 */
data class SocketCapabilities(
    val allowedSocketOperations: Set<SimpleSocketOperation?>,
    val pendingSocketOperations: Set<SocketOperation?>,
    val allowedStationServerSocketOperations: Set<StationServerSocketOperation?>
)
