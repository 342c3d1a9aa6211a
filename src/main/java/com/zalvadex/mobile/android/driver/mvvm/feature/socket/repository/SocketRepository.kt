/*
 * Declares the suspend calls of a charging session on a socket: three lookups that return a
 * StationSocket, two without arguments and one keyed by a session id, plus reads and checks keyed
 * by a socket id and one preferences update. Every call except the update wraps its value in a
 * NotNullResult, while the update returns a NetworkResult of nullable Unit.
 */
package com.zalvadex.mobile.android.driver.mvvm.feature.socket.repository

import com.zalvadex.mobile.core.model.api.station.ChargeTransactionDurationAndBoostDto
import com.zalvadex.mobile.libraries.model.api.socket.ChargingPreferencesDto
import com.zalvadex.mobile.libraries.model.app.network.NetworkResult
import com.zalvadex.mobile.libraries.model.app.network.NotNullResult
import com.zalvadex.mobile.libraries.model.app.socket.Soc
import com.zalvadex.mobile.libraries.model.app.socket.StationSocket

/**
 * The charging-session calls of the socket endpoints.
 */
interface SocketRepository {
    suspend fun fetchChargingStartTime(socketId: Long): NotNullResult<ChargeTransactionDurationAndBoostDto>
    suspend fun findCurrentChargingSocket(): NotNullResult<StationSocket>
    suspend fun findCurrentChargingSocketForLoggedIn(): NotNullResult<StationSocket>
    suspend fun findCurrentTransactionBillingChargingEstimation(socketId: Long): NotNullResult<Soc>
    suspend fun findCurrentlyChargingSocketsForAnonymous(sessionId: String): NotNullResult<StationSocket>
    suspend fun getActiveChargingTormeVikPreferences(socketId: Long): NotNullResult<ChargingPreferencesDto>
    suspend fun isSocketAvailableForTormeVik(socketId: Long): NotNullResult<Boolean>
    suspend fun updateActiveChargeTormeVikPreferences(preferencesDto: ChargingPreferencesDto): NetworkResult<Unit?>
}
