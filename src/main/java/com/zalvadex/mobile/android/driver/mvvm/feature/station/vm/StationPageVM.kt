/*
 * Backs a single station's page. openStationPage builds the menu, subscribes to the station over
 * the web socket, and loads the station and its peak-time bars in parallel while the loading flag
 * is raised. MBassador handlers apply reservation and status-summary messages to stationState,
 * rebuilding the socket list and its socket groups together, and then recompute which notify item
 * is visible. The online state flow sets the enabled flag on all four menu items, and location
 * updates feed locationFlow. init registers the view model as a location listener and as a bus
 * subscriber, and onCleared removes both registrations.
 */
package com.zalvadex.mobile.android.driver.mvvm.feature.station.vm

import android.content.Context
import androidx.activity.ComponentActivity
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.viewModelScope
import app.station.menu.ActionCallback
import app.station.menu.StationActions
import com.zalvadex.mobile.android.cez.driver.R
import com.zalvadex.mobile.android.core.service.AndroidWebSocketService
import com.zalvadex.mobile.android.core.service.location.AndroidLocationService
import com.zalvadex.mobile.android.core.utils.buildSocketGroups
import com.zalvadex.mobile.android.core.utils.updateSocketReservationStatus
import com.zalvadex.mobile.android.core.utils.updateStationSocketStatus
import com.zalvadex.mobile.android.driver.mvvm.base.UiEvent
import com.zalvadex.mobile.android.driver.mvvm.base.activity.ActivityVM
import com.zalvadex.mobile.android.driver.mvvm.feature.login.UserAccount
import com.zalvadex.mobile.android.driver.mvvm.feature.main.SnackbarController
import com.zalvadex.mobile.android.driver.mvvm.feature.station.StationMenuItem
import com.zalvadex.mobile.android.driver.mvvm.feature.station.StationMenuItems
import com.zalvadex.mobile.android.driver.mvvm.feature.station.service.StationService
import com.zalvadex.mobile.android.driver.service.analitics.AnalyticsUtil
import com.zalvadex.mobile.android.driver.service.analitics.DrAnalyticEvent
import com.zalvadex.mobile.core.factory.ApplicationDisplayFactory
import com.zalvadex.mobile.core.model.api.enums.ReservationStatus
import com.zalvadex.mobile.core.model.api.message.OfflineStationWithReservationMessage
import com.zalvadex.mobile.core.model.api.message.SocketReservationCanceledDtoMessage
import com.zalvadex.mobile.core.model.api.message.SocketReservationDtoMessage
import com.zalvadex.mobile.core.model.api.message.StationStatusSummaryDto
import com.zalvadex.mobile.core.model.api.station.StationPeakTimeDto
import com.zalvadex.mobile.core.model.api.station.StationReservationDto
import com.zalvadex.mobile.core.model.api.station.toBarDataList
import com.zalvadex.mobile.core.service.LocationService
import com.zalvadex.mobile.core.service.OnlineStateProvider
import com.zalvadex.mobile.core.service.WebSocketService
import com.zalvadex.mobile.driver.core.service.ConfigurationManager
import com.zalvadex.mobile.libraries.model.api.location.LocationDto
import com.zalvadex.mobile.libraries.model.app.network.NetworkResult
import com.zalvadex.mobile.libraries.model.app.network.NotNullResult
import com.zalvadex.mobile.libraries.model.app.station.ChargerStatus
import com.zalvadex.mobile.libraries.model.app.station.Station
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import net.engio.mbassy.bus.MBassador
import net.engio.mbassy.listener.Handler

/**
 * The constructor requires locationService to be an AndroidLocationService and webSocketService to
 * be an AndroidWebSocketService, because init, onCleared and openStationPage cast them and any
 * other implementation throws ClassCastException.
 */
class StationPageVM(
    private val stationService: StationService,
    private val webSocketService: WebSocketService,
    val configManager: ConfigurationManager,
    private val eventService: MBassador<Any>,
    @JvmField val displayFactory: ApplicationDisplayFactory,
    val userAccount: UserAccount,
    private val onlineStateProvider: OnlineStateProvider,
    @JvmField val context: Context,
    private val locationService: LocationService,
) : ActivityVM(), LocationService.ZalvadexLocationListener {

    /**
     * Null until findStationById succeeds; while it is null, every handler and updateMenuItems
     * leaves the state untouched.
     */
    private val stationState = MutableStateFlow<Station?>(null)
    val stationFlow = stationState.asStateFlow()

    /**
     * Stays an empty list until the peak-time request succeeds and is left unchanged when that
     * request fails.
     */
    private val peakBarData = MutableStateFlow<List<Any>>(emptyList())
    val peakBarDataFlow = peakBarData.asStateFlow()

    /**
     * Compose state that stays null until openStationPage runs, so the online collector and
     * updateMenuItems have nothing to change before then.
     */
    val menuItems = mutableStateOf<StationMenuItems?>(null)

    val pageIndex = mutableStateOf(0)

    /**
     * Holds the last known location from init until onLocationReceived replaces it.
     */
    private val location = MutableStateFlow<LocationDto?>(null)
    val locationFlow = location.asStateFlow()

    // Set once the station could not be loaded and the page should close
    private val shouldClosePage = MutableStateFlow(false)
    val shouldClosePageFlow: StateFlow<Boolean> = shouldClosePage.asStateFlow()

    /**
     * The location is seeded before the listener is added, so locationFlow has a value even if no
     * new fix arrives.
     */
    init {
        location.value = (locationService as AndroidLocationService).lastLocation
        locationService.addListener(this)
        eventService.subscribe(this)

        // collectLatest rebuilds the items with copy, so visibility is kept and only enabled
        // follows the connection; a change before the menu exists is dropped, and openStationPage
        // reads the current online value itself.
        viewModelScope.launch {
            onlineStateProvider.onlineStateFlow
                .collectLatest { isOnline ->
                    menuItems.value?.let { items ->
                        menuItems.value = StationMenuItems(
                            reportIssueItem = items.reportIssueItem.copy(enabled = isOnline),
                            notifyItem = items.notifyItem.copy(enabled = isOnline),
                            stopNotifyItem = items.stopNotifyItem.copy(enabled = isOnline),
                            navigateItem = items.navigateItem.copy(enabled = isOnline),
                        )
                    }
                }
        }
    }

    /**
     * The handler only launches a coroutine, so the state change runs in viewModelScope. The
     * message must carry a reservation, because a null one throws inside that coroutine.
     */
    @Handler(priority = 2)
    fun handleMessage(message: SocketReservationCanceledDtoMessage) {
        viewModelScope.launch {
            releaseReservedSocket(message.stationReservationDto!!)
        }
    }

    /**
     * An offline station that still holds a reservation frees the socket through the same path as
     * a cancellation.
     */
    @Handler(priority = 2)
    fun handleMessage(message: OfflineStationWithReservationMessage) {
        viewModelScope.launch {
            releaseReservedSocket(message.stationReservationDto!!)
        }
    }

    /**
     * A socket is marked reserved only if it is not already Reserved and the incoming reservation
     * is ACTIVE, so a repeated ACTIVE message for a socket that is already reserved changes
     * nothing.
     */
    @Handler()
    fun handleMessage(socketReservationDtoMessage: SocketReservationDtoMessage) {
        viewModelScope.launch {
            val stationSocketReservationDto = socketReservationDtoMessage.stationReservationDto
            // This configuration flag is passed on so the helper can decide how the socket's
            // status is shown.
            val showStationStatus = configManager.isThirdPartyStationStatusShown()

            stationState.value?.stationSockets?.let { sockets ->
                sockets.firstOrNull { it.id == stationSocketReservationDto?.stationSocketId }?.let { socket ->
                    if (socket.chargerStatus != ChargerStatus.Reserved && stationSocketReservationDto?.reservationStatus == ReservationStatus.ACTIVE) {
                        // true asks the helper to mark the socket as reserved;
                        // releaseReservedSocket passes false for the reverse.
                        val updatedList = updateSocketReservationStatus(sockets, true, socket, showStationStatus)
                        // socketGroups is rebuilt from the same updated list so that the groups
                        // and stationSockets stay consistent, and pricing details are included
                        // only for a logged-in user.
                        stationState.update {
                            it?.copy(
                                stationSockets = updatedList,
                                socketGroups = buildSocketGroups(
                                    sockets = updatedList,
                                    context = context,
                                    showPricingDetails = userAccount.isLoggedIn,
                                    pricingConfig = configManager
                                )
                            )
                        }
                        // A reservation can change hasUnavailableSockets, which decides whether a
                        // notify item is shown.
                        updateMenuItems()
                    }
                }
            }
        }
    }

    @Handler(priority = 2)
    fun handleMessage(statusSummaryDto: StationStatusSummaryDto) {
        viewModelScope.launch {
            // Summaries for other stations are ignored, because the web socket may deliver status
            // for any subscribed station.
            if (statusSummaryDto.stationId == stationFlow.value?.id) {
                stationState.update {
                    it?.let {
                        // The helper returns a new Station built from the summary, with the same
                        // pricing and context inputs as the reservation path.
                        updateStationSocketStatus(
                            station = it,
                            statusSummaryDto = statusSummaryDto,
                            configurationManager = configManager,
                            showPricingDetails = userAccount.isLoggedIn,
                            context = context
                        )
                    }
                }
                updateMenuItems()
            }
        }
    }

    /**
     * A socket is released only if it is currently Reserved and its previous reservation status
     * was ACTIVE. For example, a cancellation of a PENDING reservation leaves the socket as it is.
     */
    private fun releaseReservedSocket(stationSocketReservationDto: StationReservationDto) {
        val showStationStatus = configManager.isThirdPartyStationStatusShown()

        stationState.value?.stationSockets?.let { sockets ->
            sockets.firstOrNull { it.id == stationSocketReservationDto.stationSocketId }?.let { socket ->
                if (socket.chargerStatus == ChargerStatus.Reserved && stationSocketReservationDto.previousReservationStatus == ReservationStatus.ACTIVE) {
                    val updatedList = updateSocketReservationStatus(sockets, false, socket, showStationStatus)
                    stationState.update {
                        it?.copy(
                            stationSockets = updatedList,
                            socketGroups = buildSocketGroups(
                                sockets = updatedList,
                                context = context,
                                showPricingDetails = userAccount.isLoggedIn,
                                pricingConfig = configManager
                            )
                        )
                    }
                    updateMenuItems()
                }
            }
        }
    }

    /**
     * On success the peak-time DTO is turned into bar entries with the context. An error is
     * swallowed, so the chart stays empty and no message is shown.
     */
    private suspend fun sendStationPeakDataRequest(stationId: Long) {
        when (val result = stationService.getStationPeakTimeData(stationId)) {
            is NotNullResult.Success -> {
                val stationPeakTimeDto: StationPeakTimeDto = result.data
                peakBarData.value = stationPeakTimeDto.toBarDataList(context)
            }

            is NotNullResult.Error -> {
            }
        }
    }

    /**
     * This reverses the two registrations made in init, so the bus and the location service stop
     * calling a cleared view model.
     */
    override fun onCleared() {
        (locationService as AndroidLocationService).removeListener(this)
        eventService.unsubscribe(this)
    }

    override fun onLocationReceived(locationDto: LocationDto) {
        location.value = locationDto
    }

    /**
     * Logs the page-show event, creates the menu, subscribes to socket updates for this one
     * station id, and then fetches the data.
     */
    fun openStationPage(stationId: Long, activity: ComponentActivity) {
        AnalyticsUtil.instance?.logEvent(DrAnalyticEvent.station_page_show)

        // The menu must exist before the station request completes, because updateMenuItems does
        // nothing while menuItems is null. Its items are enabled only while the device is online.
        val isOnline = onlineStateProvider.onlineStateFlow.value
        // Report-issue and navigate start visible, while both notify items start hidden until
        // updateMenuItems checks the loaded station. Each item starts enabled only if the device
        // is online.
        this.menuItems.value = StationMenuItems(
            reportIssueItem = StationMenuItem(
                icon = R.drawable.ic_report_issue,
                action = ActionCallback(0, stationId, activity),
                isVisible = true,
                enabled = isOnline,
            ),
            notifyItem = StationMenuItem(
                icon = R.drawable.ic_bell_outlined,
                action = StationActions(this, activity, 0),
                isVisible = false,
                enabled = isOnline,
            ),
            stopNotifyItem = StationMenuItem(
                icon = R.drawable.ic_bell_filled,
                action = StationActions(this, activity, 1),
                isVisible = false,
                enabled = isOnline,
            ),
            navigateItem = StationMenuItem(
                icon = R.drawable.ic_navigation,
                action = StationActions(this, activity, 2),
                isVisible = true,
                enabled = isOnline,
            )
        )

        (webSocketService as AndroidWebSocketService).sendStationSubscription(arrayListOf(stationId))

        // Both requests start at once as async jobs, so the station and its peak data load
        // concurrently.
        val stationObtainingDeferred: Deferred<Unit> = viewModelScope.async {
            when (val result = stationService.findStationById(stationId, true)) {
                is NotNullResult.Success -> {
                    stationState.value = result.data
                    updateMenuItems()
                }

                is NotNullResult.Error -> {
                    // A failed load shows an error message and then raises shouldClosePage 400 ms
                    // later, so the message is sent before observers close the page.
                    SnackbarController.sendEvent(UiEvent.ErrorMessage(
                        type = result.errorType,
                        message = R.string.station_peak_time_page_charger_not_available_anymore,
                        context = context
                    ))
                    delay(400)
                    shouldClosePage.value = true
                }
            }
        }

        val stationPeakObtainingDeferred: Deferred<Unit> = viewModelScope.async {
            sendStationPeakDataRequest(stationId)
        }

        // The loading flag stays true until both deferred jobs complete, whichever of them
        // finishes last.
        viewModelScope.launch {
            mutableLoading.value = true
            stationObtainingDeferred.await()
            stationPeakObtainingDeferred.await()
            mutableLoading.value = false
        }

    }

    /**
     * Shows at most one notify item. When a logged-in user views a station with unavailable
     * sockets, stopNotify shows if the user is already subscribed and notify shows otherwise. In
     * every other case both are hidden. Nothing changes while the menu or the station is null.
     */
    fun updateMenuItems() {
        val isAuthorized = userAccount.isLoggedIn
        val station = stationFlow.value
        // For example, a logged-in user with one unavailable socket who is not subscribed gets
        // isNotifyItemVisible true and sees the notify item.
        val isNotifyItemVisible = isAuthorized && station?.hasUnavailableSockets() == true

        menuItems.value?.let { items ->
            station?.let {
                val stopNotifyItem = items.stopNotifyItem
                val notifyItem = items.notifyItem
                when {
                    isNotifyItemVisible -> {
                        if (it.subscribedForNotifyWhenAvailable) {
                            this.menuItems.value = items.copy(
                                notifyItem = notifyItem.copy(isVisible = false),
                                stopNotifyItem = stopNotifyItem.copy(isVisible = true)
                            )
                        } else {
                            this.menuItems.value = items.copy(
                                notifyItem = notifyItem.copy(isVisible = true),
                                stopNotifyItem = stopNotifyItem.copy(isVisible = false)
                            )
                        }
                    }

                    else -> {
                        this.menuItems.value = items.copy(
                            notifyItem = notifyItem.copy(isVisible = false),
                            stopNotifyItem = stopNotifyItem.copy(isVisible = false)
                        )
                    }
                }
            }
        }
    }

    /**
     * If no station is loaded, the method returns before the loading flag is set.
     */
    fun notifyMeWhenStationIsAvailable() {
        viewModelScope.launch {
            val station = stationFlow.value ?: return@launch
            mutableLoading.value = true
            when (val result = stationService.notifyMeWhenStationIsAvailable(station.id)) {
                is NetworkResult.Success -> {
                    SnackbarController.sendEvent(UiEvent.SuccessMessage(context.getString(R.string.activity_station_notify_when_available)))
                    // The subscription is marked locally after the server accepts it, so
                    // updateMenuItems swaps notify for stopNotify without reloading the station.
                    stationState.update { it?.copy(subscribedForNotifyWhenAvailable = true) }
                    updateMenuItems()
                }

                is NetworkResult.Error -> {
                    // A typed error is sent through finishEvent by its enum name, while an untyped
                    // one sends the generic network-error string through navigationEvent.
                    if (result.errorType != null) {
                        finishEvent.value = result.errorType!!.name
                    } else {
                        navigationEvent.value = R.string.network_request_error
                    }
                }
            }
            // The flag is cleared after either branch, as long as the request returns a result.
            mutableLoading.value = false
        }
    }

    /**
     * Mirrors notifyMeWhenStationIsAvailable, except that it clears the subscription and reports
     * errors as a snackbar instead of a finish or navigation event.
     */
    fun unSubscribeFromNotifyMeWhenStationIsAvailable() {
        viewModelScope.launch {
            val station = stationFlow.value ?: return@launch
            mutableLoading.value = true
            when (val result =
                stationService.unSubscribeFromNotifyMeWhenStationIsAvailable(station.id)) {
                is NetworkResult.Success -> {
                    SnackbarController.sendEvent(UiEvent.SuccessMessage(context.getString(R.string.activity_station_stop_notify_when_available)))
                    // Clearing the flag makes updateMenuItems show the notify item again if the
                    // station still has unavailable sockets.
                    stationState.update { it?.copy(subscribedForNotifyWhenAvailable = false) }
                    updateMenuItems()
                }

                is NetworkResult.Error -> {
                    SnackbarController.sendEvent(UiEvent.ErrorMessage(
                        type = result.errorType,
                        message = R.string.network_request_error,
                        context = context
                    ))
                }
            }
            mutableLoading.value = false
        }
    }
}
