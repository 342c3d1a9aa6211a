/*
 * Relays app-wide sources into a main-screen view model. Initial-load results are pushed to both a
 * channel-backed flow and a DrEvent. Login changes update loggedInEvent and, on login, queue a
 * greeting snackbar. Station-open requests from the socket events flow or from direct calls are
 * re-emitted on a shared flow. The Rx subscriptions are made during construction and disposed in
 * onCleared, while the coroutines end with viewModelScope.
 */
package com.zalvadex.mobile.android.driver.mvvm.feature.main

import android.content.Context
import androidx.lifecycle.viewModelScope
import com.zalvadex.mobile.android.cez.driver.R
import com.zalvadex.mobile.android.driver.mvvm.base.AbstractVM
import com.zalvadex.mobile.android.driver.mvvm.base.DrEvent
import com.zalvadex.mobile.android.driver.mvvm.base.UiEvent
import com.zalvadex.mobile.android.driver.mvvm.feature.login.UserAccount
import com.zalvadex.mobile.android.driver.mvvm.feature.socket.EventsWrapper
import com.zalvadex.mobile.android.driver.mvvm.feature.station.OpenStationScreenEvent
import com.zalvadex.mobile.android.driver.service.InitialLoadingService
import com.zalvadex.mobile.core.service.ServiceProviderManager
import io.reactivex.rxjava3.disposables.Disposable
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch
import net.engio.mbassy.bus.MBassador

class MainVM(
    initialLoadingService: InitialLoadingService,
    val userAccount: UserAccount,
    val eventService: MBassador<Any>,
    serviceProviderManager: ServiceProviderManager,
    eventsWrapper: EventsWrapper,
    val context: Context
) : AbstractVM() {

    val initialLoadEvent = DrEvent<Boolean>()
    /**
     * A default Channel is rendezvous, so send suspends until a collector of initialLoadFlow takes
     * the value, and each value goes to only one collector.
     */
    private val initialLoadChannel = Channel<Boolean>()
    val initialLoadFlow = initialLoadChannel.receiveAsFlow()

    val loggedInEvent = DrEvent<Boolean>()
    private val initialLoadDisposable: Disposable =
        initialLoadingService.registerToApplicationDataFetchedSubject {
            // Send runs before the assignment, so initialLoadEvent is set only after a collector
            // has received the value from the channel.
            viewModelScope.launch {
                initialLoadChannel.send(it)
                initialLoadEvent.value = it
            }
        }
    private val loggedInDisposable: Disposable = userAccount.userChanges.subscribe {
        viewModelScope.launch {

            loggedInEvent.value = it
            if (it) {
                val customerDTO = userAccount.customerDetail
                val userName = customerDTO?.firstName
                val message = String.format(
                    context.getString(R.string.login_page_success),
                    userName
                )
                SnackbarController.sendEvent(
                    UiEvent.SuccessMessage(message)
                )
            }

        }
    }

    /**
     * With no replay or extra buffer, emit waits for every current subscriber, and an id emitted
     * while nobody collects is dropped.
     */
    val openStationFlow = MutableSharedFlow<Long>()
    val openStationEvents = openStationFlow.asSharedFlow()
    fun openStationById(stationId: Long) {
        viewModelScope.launch {
            openStationFlow.emit(stationId)
        }
    }

    init {
        // Forward station-open requests arriving over the socket to the station flow
        viewModelScope.launch {
            eventsWrapper.flow
                .filterIsInstance<OpenStationScreenEvent>()
                .collectLatest {
                    openStationById(it.stationId)
                }
        }
    }


    override fun onCleared() {
        // The Rx subscriptions are not tied to viewModelScope, so they are disposed here to stop
        // callbacks launching work once the view model is cleared.
        initialLoadDisposable.dispose()
        loggedInDisposable.dispose()
    }
}
