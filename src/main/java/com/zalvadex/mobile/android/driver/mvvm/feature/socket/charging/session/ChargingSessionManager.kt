/*
 * Keeps at most one active charging session for the signed-in user and publishes its socket state
 * and TormeVik values as state flows. The init block re-queries the repository for the current
 * charging socket on three triggers: a user change (after a clear), the device going online, and
 * each customer charge event. checkIfSessionIsAvailable then refreshes the Soc of a session on the
 * same station and socket, or clears and builds a new ChargingSocketState and ChargingSessionImpl.
 * clear cancels the session's scope and resets both flows. All work runs in one scope on the
 * injected dispatcher.
 */
package com.zalvadex.mobile.android.driver.mvvm.feature.socket.charging.session

import android.util.Log
import com.zalvadex.mobile.android.driver.mvvm.feature.login.UserAccount
import com.zalvadex.mobile.android.driver.mvvm.feature.socket.EventsWrapper
import com.zalvadex.mobile.android.driver.mvvm.feature.socket.repository.SocketRepository
import com.zalvadex.mobile.android.driver.mvvm.feature.socket.state.ChargingSocketState
import com.zalvadex.mobile.core.model.api.message.CustomerDetailChargeEventDto
import com.zalvadex.mobile.core.service.OnlineStateProvider
import com.zalvadex.mobile.libraries.model.api.socket.ChargingPreferencesDto
import com.zalvadex.mobile.libraries.model.app.network.NetworkResult
import com.zalvadex.mobile.libraries.model.app.network.NotNullResult
import com.zalvadex.mobile.libraries.model.app.socket.TormeVik
import com.zalvadex.mobile.libraries.model.app.socket.Soc
import com.zalvadex.mobile.libraries.model.app.station.ChargerStatus
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.shareIn
import kotlinx.coroutines.flow.update

@Singleton
class ChargingSessionManager(
    private val sessionRepository: SocketRepository,
    val userAccount: UserAccount,
    private val onlineStateProvider: OnlineStateProvider,
    private val eventsWrapper: EventsWrapper,
    private val coroutineDispatcher: CoroutineDispatcher,
) {

    /**
     * Assigned only in the new-socket branch of checkIfSessionIsAvailable; used to refresh Soc
     * values and to send preference updates.
     */
    private var session: ChargingSessionImpl? = null

    /**
     * The SupervisorJob keeps one failed launch, such as a failing lookup, from cancelling the
     * collectors started in init.
     */
    val scope = CoroutineScope(coroutineDispatcher + SupervisorJob())

    /**
     * Null means no active charging session: clear sets it and only the new-socket branch fills
     * it.
     */
    val socketState = MutableStateFlow<ChargingSocketState?>(null)
    val socketStateFlow = socketState.asStateFlow()

    /**
     * Starts at a default TormeVik rather than null, the same value clear restores.
     */
    val tormeVik = MutableStateFlow<TormeVik?>(
        TormeVik()
    )
    val tormeVikFlow = tormeVik.asStateFlow()

    init {
        // Clearing first drops the previous user's session before the lookup for the new user
        // runs.
        userAccount.userChanges.subscribe { _: Boolean ->
            clear()
            checkIfSessionIsAvailable()
        }
        // fetch socket status on change from offline to online
        scope.launch {
            // Only true emissions trigger a lookup; each lookup runs in its own launch, so a newer
            // emission from collectLatest does not cancel a lookup already started.
            onlineStateProvider.onlineStateFlow.collectLatest {
                if (it) {
                    checkIfSessionIsAvailable()
                }
            }
        }

        // shareIn with Eagerly starts collecting the upstream events at once in this scope; the
        // handler does not suspend, so collectLatest never cuts one short.
        scope.launch {
            eventsWrapper.flow
                .filterIsInstance<CustomerDetailChargeEventDto>()
                .shareIn(scope, SharingStarted.Eagerly)
                .collectLatest(::handleCustomerDetailChargeEvent)
        }
    }

    /**
     * Does nothing while no session state exists, because the copy is made on a null-safe value.
     */
    fun updateSoc(soc: Soc) {
        socketState.value = socketState.value?.copy(soc = soc)
    }

    private fun handleCustomerDetailChargeEvent(event: CustomerDetailChargeEventDto) {
        // A charge started or stopped anywhere, in the app or at the station (an RFID card): the
        // session is looked up again, and dropped once the customer charges no more.
        if (event.customerCurrentlyCharging) checkIfSessionIsAvailable() else clear()
    }

    /**
     * Returns at once; the repository call and every state change happen later inside the launched
     * coroutine.
     */
    fun checkIfSessionIsAvailable() {
        scope.launch {
            val result = sessionRepository.findCurrentChargingSocket()
            when (result) {
                is NotNullResult.Error -> clear()
                is NotNullResult.Success -> {
                    val currentSession = socketState.value
                    // If the stored socket doesn't match this one, the stored session is no longer valid
                    val chargerStatus = result.data.chargerStatus
                    // Order matters: the charging check comes first, so a socket with matching ids
                    // that no longer charges is cleared rather than refreshed.
                    when {
                        chargerStatus !is ChargerStatus.Charging -> {
                            clear()
                            Log.e("ChargingSessionManager", "server error, socket is not in charging state")
                        }
                        (currentSession != null && (result.data.stationId == currentSession.socket.stationId
                                && result.data.id == currentSession.socket.id)) -> {
                            // if session exists, update soc value
                            session?.fetchCurrentSocValues(result.data.id)
                        }
                        else -> {
                            // Clearing cancels the old session's scope and resets TormeVik before
                            // the new socket's state replaces it.
                            clear()
                            // The Soc starts at -1 values with an empty set of allowed operations;
                            // updateSoc can replace the Soc later.
                            socketState.value = ChargingSocketState(
                                socket = result.data,
                                chargerStatus = chargerStatus,
                                soc = Soc(-1.0f, -1.0f, -1, null),
                                stationAllowedOperations = emptySet<Any>()
                            )
                            session = ChargingSessionImpl(
                                socket = result.data,
                                eventsWrapper = eventsWrapper,
                                manager = this@ChargingSessionManager,
                                userAccount = userAccount,
                                repository = sessionRepository,
                                dispatcher = coroutineDispatcher
                            )
                        }
                    }
                }
            }
        }
    }

    fun clear() {
        // Cancels only work running in the session's own scope; if no session exists, nothing
        // happens here.
        session?.scope?.cancel()
        socketState.value = null
        // TormeVik goes back to its default rather than to null, matching its initial value.
        tormeVik.value = TormeVik()
    }

    /**
     * Returns NetworkResult.Error() when no session exists. The repository gets a copy of the
     * preferences, and TormeVik is updated only after a Success.
     */
    suspend fun updateChargingPreferences(
        chargingPreferences: ChargingPreferencesDto,
    ) =
        session?.repository?.updateActiveChargeTormeVikPreferences(
            chargingPreferences.copy()
        ).also { result ->
            if (result is NetworkResult.Success) {
                tormeVik.update {
                    // If tormeVik holds null, it stays null and the new preferences are not
                    // stored.
                    it?.copy(chargingPreferences = chargingPreferences)
                }
            }
        } ?: NetworkResult.Error()
}
