/*
 * Answers charging-socket queries by calling the sockets API, picking the logged-in or the
 * anonymous-session endpoint from userAccount.isLoggedIn. Each call is wrapped by
 * safeNotNullApiCall or safeApiCall, so failures come back as Error results rather than
 * exceptions. Successful payloads are mapped into app models such as StationSocket and Soc.
 * Anonymous calls read the session uuid from the anonymous session service, cast to its Android
 * implementation. Looking up an anonymous charging socket can also subscribe to station updates or
 * clear the session.
 */
package com.zalvadex.mobile.android.driver.mvvm.feature.socket.repository

import com.zalvadex.mobile.android.core.service.AndroidWebSocketService
import com.zalvadex.mobile.android.core.utils.toStationSocket
import com.zalvadex.mobile.android.driver.mvvm.feature.login.UserAccount
import com.zalvadex.mobile.android.driver.mvvm.feature.station.service.present
import com.zalvadex.mobile.android.driver.service.AndroidAnonymousSessionService
import com.zalvadex.mobile.core.client.KotlinSocketsApi
import com.zalvadex.mobile.core.model.api.asSoc
import com.zalvadex.mobile.core.model.api.station.ChargeTransactionDurationAndBoostDto
import com.zalvadex.mobile.core.service.WebSocketService
import com.zalvadex.mobile.driver.core.service.AnonymousSessionService
import com.zalvadex.mobile.libraries.model.api.socket.ChargingPreferencesDto
import com.zalvadex.mobile.libraries.model.app.network.NetworkResult
import com.zalvadex.mobile.libraries.model.app.network.NotNullResult
import com.zalvadex.mobile.libraries.model.app.network.safeApiCall
import com.zalvadex.mobile.libraries.model.app.network.safeNotNullApiCall
import com.zalvadex.mobile.libraries.model.app.socket.Soc
import com.zalvadex.mobile.libraries.model.app.socket.StationSocket
import com.zalvadex.mobile.libraries.model.app.station.ChargerStatus

/**
 * The internal constructor means only code in the same module can build this repository.
 */
class SocketRepositoryImpl internal constructor(
    private val webSocketService: WebSocketService,
    private val userAccount: UserAccount,
    private val anonymousSessionService: AnonymousSessionService,
    private val socketsApi: KotlinSocketsApi,
) : SocketRepository {
    override suspend fun fetchChargingStartTime(
        socketId: Long,
    ): NotNullResult<ChargeTransactionDurationAndBoostDto> {
        return safeNotNullApiCall {
            if (userAccount.isLoggedIn) {
                socketsApi.findCurrentTransactionStartTimeWithInfo(socketId).present()
            } else {
                // The cast throws if the injected service is not the Android implementation. With
                // no session, the request is still sent, using an empty id.
                val sessionId = (anonymousSessionService as AndroidAnonymousSessionService)
                    .getSession()?.uuid
                socketsApi
                    .findCurrentAnonymousUserTransactionStartTimeWithInfo(sessionId ?: "").present()
            }
        }
    }

    override suspend fun findCurrentChargingSocket(): NotNullResult<StationSocket> {
        if (userAccount.isLoggedIn) return findCurrentChargingSocketForLoggedIn()
        // Unlike fetchChargingStartTime, a missing anonymous session returns Error here without
        // calling the API.
        val sessionId = (anonymousSessionService as AndroidAnonymousSessionService).getSession()?.uuid ?: return NotNullResult.Error()
        return findCurrentlyChargingSocketsForAnonymous(sessionId)
    }

    override suspend fun findCurrentChargingSocketForLoggedIn(): NotNullResult<StationSocket> {
        // Errors pass through unchanged; only a Success payload is converted with toStationSocket.
        return when (val response = safeNotNullApiCall { socketsApi.findLastActiveChargeSocket().present() }) {
            is NotNullResult.Error -> response
            is NotNullResult.Success ->
                NotNullResult.Success(response.data.toStationSocket(true))
        }
    }

    override suspend fun findCurrentTransactionBillingChargingEstimation(
        socketId: Long,
    ): NotNullResult<Soc> {
        // Both branches produce the same result type, so the asSoc conversion below is written
        // once for either kind of user.
        return when (
            val response = if (userAccount.isLoggedIn) {
                safeNotNullApiCall {
                    socketsApi.findCurrentTransactionBillingChargingEstimation(socketId).present()
                }
            } else {
                // As in fetchChargingStartTime, a missing session falls back to an empty id
                // instead of failing locally.
                val sessionId = (anonymousSessionService as AndroidAnonymousSessionService)
                    .getSession()?.uuid

                safeNotNullApiCall {
                    socketsApi.findAnonymousTransactionBillingChargingEstimation(sessionId ?: "").present()
                }
            }
        ) {
            is NotNullResult.Error -> response
            is NotNullResult.Success -> NotNullResult.Success(response.data.asSoc())
        }
    }

    override suspend fun findCurrentlyChargingSocketsForAnonymous(
        sessionId: String,
    ): NotNullResult<StationSocket> {
        val result = when (
            val response = safeNotNullApiCall {
                socketsApi.findCurrentlyChargingSocketForAnonymous(sessionId).present()
            }
        ) {
            is NotNullResult.Error -> response
            is NotNullResult.Success ->
                NotNullResult.Success(response.data.toStationSocket(true))
        }

        // A Success whose socket is not Charging is turned into an Error and the session is
        // cleared. Callers then see no active socket even though the API call succeeded.
        if (result is NotNullResult.Success) {
            val stationSocket = result.data
            // While charging, the socket's station id is subscribed over the web socket, so live
            // updates follow only for that station.
            if (stationSocket.chargerStatus is ChargerStatus.Charging) {
                (webSocketService as AndroidWebSocketService)
                    .sendStationSubscription(arrayListOf(stationSocket.stationId))
            } else {
                (anonymousSessionService as AndroidAnonymousSessionService).clearSession()
                return NotNullResult.Error()
            }
        }

        return result
    }

    /**
     * Thin wrapper; the Error or Success from safeNotNullApiCall is returned without mapping.
     */
    override suspend fun getActiveChargingTormeVikPreferences(
        socketId: Long,
    ): NotNullResult<ChargingPreferencesDto> =
        safeNotNullApiCall { socketsApi.getActiveChargingPreferences(socketId).present() }

    override suspend fun isSocketAvailableForTormeVik(
        socketId: Long,
    ): NotNullResult<Boolean> =
        safeNotNullApiCall { socketsApi.isCostOptimizationAllowed(socketId).present() }

    override suspend fun updateActiveChargeTormeVikPreferences(
        preferencesDto: ChargingPreferencesDto,
    ): NetworkResult<Unit?> {
        // Uses safeApiCall instead of safeNotNullApiCall, so the result type allows a null Unit
        // body.
        return safeApiCall { socketsApi.saveActiveChargingPreferences(preferencesDto) }
    }
}
