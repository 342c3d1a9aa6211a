/*
 * Keeps one station socket's charging session in sync with server data. On construction it
 * subscribes to socket-status and state-of-charge events from the shared event flow, and launches
 * repository fetches for the charging start time and the current SoC values. Status events go to
 * SocketStatusHandler, and SoC values go to the manager. A failed start-time fetch is retried one
 * second later, and repeated failures clear the manager's session. A successful fetch sets the
 * derived start time and, for logged-in users, loads TormeVik preferences into the manager.
 */
package com.zalvadex.mobile.android.driver.mvvm.feature.socket.charging.session

import android.icu.util.Calendar
import android.util.Log
import app.socket.charging.SocketStatusHandler
import com.zalvadex.mobile.android.driver.mvvm.feature.login.UserAccount
import com.zalvadex.mobile.android.driver.mvvm.feature.socket.EventsWrapper
import com.zalvadex.mobile.android.driver.mvvm.feature.socket.repository.SocketRepository
import com.zalvadex.mobile.libraries.model.api.socket.ChargingPreferencesDto
import com.zalvadex.mobile.libraries.model.app.network.NotNullResult
import com.zalvadex.mobile.libraries.model.app.socket.TormeVik
import com.zalvadex.mobile.libraries.model.app.socket.Soc
import com.zalvadex.mobile.libraries.model.app.socket.StationSocket
import com.zalvadex.mobile.libraries.model.app.station.SocketStatusSummary
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.shareIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class ChargingSessionImpl(
    socket: StationSocket,
    eventsWrapper: EventsWrapper,
    val manager: ChargingSessionManager,
    private val userAccount: UserAccount,
    val repository: SocketRepository,
    dispatcher: CoroutineDispatcher,
) {

    /**
     * The SupervisorJob lets one launched coroutine fail without cancelling the event collectors
     * or the other fetches.
     */
    val scope = CoroutineScope(dispatcher + SupervisorJob())

    init {
        scope.launch {
            // Status events are kept only when both the socket id and the station id match this
            // socket, so events for other sockets are ignored. SharingStarted.Eagerly starts
            // collecting upstream at once in this scope.
            eventsWrapper.flow
                .filterIsInstance<SocketStatusSummary>()
                .filter { it.socketId == socket.id && it.stationId == socket.stationId }
                .shareIn(scope, SharingStarted.Eagerly)
                .collectLatest(::onNewSocketStatus)
        }
        scope.launch {
            // Unlike the status stream, SoC events are not filtered by socket, so every Soc on the
            // flow reaches the manager.
            eventsWrapper.flow
                .filterIsInstance<Soc>()
                .shareIn(scope, SharingStarted.Eagerly)
                .collectLatest(::onNewSoc)
        }

        val socketId = socket.id
        // The start time is fetched only when the socket has none. SoC values are always fetched.
        // Both run as separate coroutines.
        if (socket.chargingStartTime == null) {
            scope.launch {
                fetchChargingStartTime(socketId)
            }
        }
        scope.launch {
            fetchCurrentSocValues(socketId)
        }

    }

    /**
     * Counts failed start-time fetches across retries. Nothing in this class resets it.
     */
    private var retryCount = 0

    private fun onNewSocketStatus(socketStatus: SocketStatusSummary) {
        // A new handler is built for each status and given this session.
        SocketStatusHandler(this)(socketStatus)
    }

    private fun onNewSoc(soc: Soc) {
        manager.updateSoc(soc)
    }

    private suspend fun fetchChargingStartTime(socketId: Long) {
        val response = repository.fetchChargingStartTime(socketId)
        when (response) {
            is NotNullResult.Error -> {
                onErrorFetchTxDurationTime(socketId)
            }

            is NotNullResult.Success -> {
                val txDurationTime = response.data.txDuration
                if(txDurationTime == null){
                    Log.e("ChargingSession", "doesn't found charging start time, charging session invalid")
                    onErrorFetchTxDurationTime(socketId)
                    return
                }
                // txDuration is treated as elapsed milliseconds. For example, with now at
                // 1,000,000,000 and a txDuration of 600,000, the start time is 999,400,000.
                val startTime = System.currentTimeMillis() - txDurationTime
                // When the manager holds no socket state, this update keeps it null.
                manager.socketState.update { socketState -> socketState?.copy(socket = socketState.socket.copy(chargingStartTime = startTime)) }

                // A missing transaction id is passed on as -1.
                val transactionId = response.data.transactionId ?: -1L
                checkIfSocketIsAvailableForTormeVik(transactionId = transactionId, socketId = socketId)
            }
        }
    }

    private suspend fun onErrorFetchTxDurationTime(socketId: Long) {
        // Failures one to three each increment the counter and retry. The fourth failure sees 3
        // and clears the manager, so there are at most four fetch attempts.
        if (retryCount >= 3) {
            // after three failed retries the charging session is stopped
            manager.clear()
            return
        }
        retryCount++
        delay(1_000)
        // The retry runs in a new coroutine, so this call returns instead of nesting deeper with
        // each attempt.
        scope.launch {
            fetchChargingStartTime(socketId)
        }
    }

    private suspend fun checkIfSocketIsAvailableForTormeVik(transactionId: Long, socketId: Long) {
        if (!userAccount.isLoggedIn) return
        val isTormeVikAvailable = repository.isSocketAvailableForTormeVik(socketId)
        // Any Success result counts as available. The returned data is not inspected.
        if (isTormeVikAvailable is NotNullResult.Success) {
            getTormeVikSettings(transactionId, socketId)
        }
    }

    private suspend fun getTormeVikSettings(transactionId: Long, socketId: Long) {
        val tormeVikSettings = repository.getActiveChargingTormeVikPreferences(socketId)
        when (tormeVikSettings) {
            is NotNullResult.Error -> {
                //if we don't get the user's preferences, we take the default configurations.
                val settings = ChargingPreferencesDto().copy(
                    stationChargeTransactionId = transactionId,
                    customerCarBatteryCapacity = 90_000.0
                )
                // This only replaces an existing TormeVik. If the manager holds null, it stays
                // null, so no TormeVik is created here.
                manager.tormeVik.update { rateExist ->
                    when (rateExist) {
                        null -> null
                        else -> TormeVik(settings, socketId, true)
                    }
                }
            }

            is NotNullResult.Success -> {
                var departureDate = tormeVikSettings.data.departureDate
                // When no departure time is given, it defaults to 07:00.
                val departureDateHour = tormeVikSettings.data.departureHour ?: 7
                val departureDateMinute = tormeVikSettings.data.departureMinute ?: 0

                if (departureDate == null) {// no departure date: use the next occurrence of the departure time
                    val currentSystemCalendar = Calendar.getInstance()
                    currentSystemCalendar.set(Calendar.HOUR_OF_DAY, departureDateHour)
                    currentSystemCalendar.set(Calendar.MINUTE, departureDateMinute)
                    departureDate = currentSystemCalendar.time

                    // If today's departure time has already passed, tomorrow is used. For example,
                    // at 22:00 a 07:00 departure becomes 07:00 the next day. Seconds and
                    // milliseconds keep their current values, because only the hour and minute are
                    // set.
                    if (departureDate!!.time < System.currentTimeMillis()) {
                        currentSystemCalendar.add(Calendar.DAY_OF_YEAR, 1)
                        departureDate = currentSystemCalendar.time
                    }

                }
                // The battery capacity is set to 90,000.0 in both branches, replacing any value
                // from the preferences.
                val result = tormeVikSettings.data.copy(
                    departureDate = departureDate,
                    stationChargeTransactionId = transactionId,
                    customerCarBatteryCapacity = 90_000.0
                )

                manager.tormeVik.update { rateExist ->
                    when (rateExist) {
                        null -> null
                        else -> TormeVik(result, socketId, true)
                    }
                }
            }
        }
    }

    /**
     * Only a Success result updates the manager. An error is dropped without a retry.
     */
    suspend fun fetchCurrentSocValues(socketId: Long) {
        val billingAndSoc = repository.findCurrentTransactionBillingChargingEstimation(socketId)
        if (billingAndSoc is NotNullResult.Success) {
            manager.updateSoc(billingAndSoc.data)
        }
    }

}
