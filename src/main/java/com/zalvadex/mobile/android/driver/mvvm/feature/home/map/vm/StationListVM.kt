/*
 * Holds the stations of one map site for display, published as a state flow that moves from
 * Loading to Data or Error. init loads the site once and reads its favorite flag. It then fetches
 * the site's station ids and the stations through the repository, and keeps the favorite flag in
 * step with the favorite-site flow. Reservation, cancellation, offline-reservation and
 * status-summary messages from the event bus may rebuild one station inside the current Data list
 * and publish a fresh Data value. The handlers only act once Data is present, and onCleared
 * detaches the view model from the bus.
 */
package com.zalvadex.mobile.android.driver.mvvm.feature.home.map.vm

import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.viewModelScope
import com.zalvadex.mobile.android.cez.driver.R
import com.zalvadex.mobile.android.core.utils.buildSocketGroups
import com.zalvadex.mobile.android.core.utils.updateSocketReservationStatus
import com.zalvadex.mobile.android.core.utils.toSite
import com.zalvadex.mobile.android.core.utils.updateStationSocketStatus
import com.zalvadex.mobile.android.driver.mvvm.base.AbstractVM
import com.zalvadex.mobile.android.driver.mvvm.base.UiEvent
import com.zalvadex.mobile.android.driver.mvvm.feature.home.list.service.StationListRepository
import com.zalvadex.mobile.android.driver.mvvm.feature.login.UserAccount
import com.zalvadex.mobile.android.driver.mvvm.feature.main.SnackbarController
import com.zalvadex.mobile.core.client.KotlinSitesApiService
import com.zalvadex.mobile.core.model.api.enums.ReservationStatus
import com.zalvadex.mobile.core.model.api.message.OfflineStationWithReservationMessage
import com.zalvadex.mobile.core.model.api.message.SocketReservationCanceledDtoMessage
import com.zalvadex.mobile.core.model.api.message.SocketReservationDtoMessage
import com.zalvadex.mobile.core.model.api.message.StationStatusSummaryDto
import com.zalvadex.mobile.core.model.api.query.SiteMapDataQueryInfo
import com.zalvadex.mobile.core.model.api.station.StationReservationDto
import com.zalvadex.mobile.core.service.LocationService
import com.zalvadex.mobile.driver.core.service.ConfigurationManager
import com.zalvadex.mobile.driver.core.service.FavoriteSitesService
import com.zalvadex.mobile.libraries.model.app.network.NotNullResult
import com.zalvadex.mobile.libraries.model.app.network.safeNotNullApiCall
import com.zalvadex.mobile.libraries.model.app.site.Site
import com.zalvadex.mobile.libraries.model.app.station.ChargerStatus
import com.zalvadex.mobile.libraries.model.app.station.Station
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import net.engio.mbassy.bus.MBassador
import net.engio.mbassy.listener.Handler

/**
 * The context is passed on to site mapping, socket grouping, status updates and error snackbars,
 * so strings and formatting come from it.
 */
class StationListVM(
    val userAccount: UserAccount,
    private val stationListRepository: StationListRepository,
    private val favoriteService: FavoriteSitesService,
    private val sitesApiService: KotlinSitesApiService,
    val locationService: LocationService,
    private val configurationManager: ConfigurationManager,
    private val eventService: MBassador<Any>,
    private val context: Context,
) : AbstractVM() {

    /**
     * Every handler replaces this value with a new Data instance rather than mutating the list.
     * Data is not a data class, so each new instance counts as a change for the flow even when its
     * stations match the old ones.
     */
    val itemInfoState = MutableStateFlow<SiteItemInfoState>(SiteItemInfoState.Loading)
    val itemInfoFlow = itemInfoState.asStateFlow()
    /**
     * Set to the address of the first loaded station, or empty when the site has no stations.
     */
    val stationName: MutableState<String> = mutableStateOf("")
    val siteName = mutableStateOf("")
    val site = mutableStateOf<Site?>(null)
    private val favorite = mutableStateOf(false)
    /**
     * Only set after the first site lookup in init finishes, so the favorite collector ignores
     * emissions that arrive before then.
     */
    private var selectedSiteId: Long? = null

    // Returns the cached site, loading it once when it is not known yet.
    suspend fun getSiteFromSiteId(siteId: Long): Site? {
        // The cache is filled only by a successful call that returns at least one site. After an
        // error or an empty result it stays null, and the next call repeats the request.
        if (site.value == null)
            when (val siteDto = safeNotNullApiCall {
                val queryInfo = SiteMapDataQueryInfo().apply {
                    // The query asks for a single site id, and only the first returned entry is
                    // mapped below.
                    this.filterBySiteIds = listOf(siteId)
                }
                sitesApiService.findSiteListDataBySiteIds(queryInfo)
            }) {
                is NotNullResult.Error -> {
                    // Even when the request fails, the favorite flag is refreshed from the
                    // favorites already known locally before the error snackbar is sent.
                    setFavorite(isSiteFavorite(siteId))
                    SnackbarController.sendEvent(
                        UiEvent.ErrorMessage(
                            type = siteDto.errorType,
                            message = R.string.network_request_error,
                            context = context
                        )
                    )
                }

                is NotNullResult.Success -> {
                    // This is null when the response list is empty, which leaves the cache empty.
                    val site = siteDto.data.firstOrNull()?.toSite(context, configurationManager, userAccount.isLoggedIn)
                    setFavorite(isSiteFavorite(siteId))
                    this.site.value = site
                }
            }
        return site.value
    }

    fun init(siteId: Long) {
        // The subscription starts before any data is loaded. Messages that arrive while the state
        // is still Loading find no Data and are dropped by the handlers.
        eventService.subscribe(this)
        viewModelScope.launch {
            getSiteFromSiteId(siteId)
            selectedSiteId = siteId
            setFavorite(isSiteFavorite(siteId))
            // Resetting to Loading lets a repeated init show progress again instead of the
            // previous site's stations.
            itemInfoState.value = SiteItemInfoState.Loading
            // The nested launch lets station loading run alongside the favorite collection at the
            // end of this coroutine. That collect call suspends while the flow stays active, so
            // the loading cannot be placed after it.
            viewModelScope.launch {
                val stationIdsResult = stationListRepository.findStationsIdsBySiteId(siteId)
                when (stationIdsResult) {
                    is NotNullResult.Error -> {
                        SnackbarController.sendEvent(
                            UiEvent.ErrorMessage(
                                type = stationIdsResult.errorType,
                                message = R.string.network_request_error,
                                context = context
                            )
                        )
                        // Failing here skips the station request entirely, and the screen shows
                        // the Error state.
                        itemInfoState.value = SiteItemInfoState.Error
                    }

                    is NotNullResult.Success -> {
                        val stationIds = stationIdsResult.data
                        // The stations are requested only after the id lookup succeeds, using
                        // exactly the ids it returned.
                        val stationsResult = stationListRepository.fetchStationsByIds(stationIds)
                        when (stationsResult) {
                            is NotNullResult.Error -> {
                                SnackbarController.sendEvent(
                                    UiEvent.ErrorMessage(
                                        type = stationsResult.errorType,
                                        message = R.string.network_request_error,
                                        context = context
                                    )
                                )
                                itemInfoState.value = SiteItemInfoState.Error
                            }

                            is NotNullResult.Success -> {
                                val stations = stationsResult.data
                                stationName.value = stations.firstOrNull()?.stationAddress ?: ""
                                // The siteId is stored with the stations so that later bus
                                // handlers can rebuild Data without looking it up again.
                                itemInfoState.value = SiteItemInfoState.Data(stations, siteId)
                            }
                        }
                    }
                }
                // This runs whether or not the stations loaded. It normally reuses the cached
                // site, but it repeats the request if the earlier lookup left the cache empty.
                getSiteFromSiteId(siteId)?.let { site ->
                    siteName.value = site.siteName
                }
            }
            // Example: with selectedSiteId 42, an emission that no longer contains 42 sets
            // favorite to false, and a later emission containing 42 sets it back to true.
            favoriteService.favoriteSiteIds.collect { favoritesIds ->
                selectedSiteId?.let { selectedSiteId ->
                    setFavorite(favoritesIds.contains(selectedSiteId))
                }
            }
        }
    }


    override fun onCleared() {
        // Unsubscribing stops the bus from delivering further messages to this cleared instance.
        eventService.unsubscribe(this)
    }


    private fun isSiteFavorite(id: Long): Boolean {
        // Stored ids are converted with toLong before comparison, so the check reads the flow's
        // current snapshot without suspending.
        return favoriteService.favoriteSiteIds.value.any { id == it.toLong() }
    }

    fun isFavorite() = favorite.value
    fun setFavorite(isFavorite: Boolean) {
        favorite.value = isFavorite
    }

    companion object {
        /**
         * Shared by the cancellation and offline handlers to release a socket. A missing station
         * or socket id falls back to -1, and the early returns leave the state untouched when the
         * station or socket is not in the current list.
         */
        private fun StationListVM.applyReservation(
            stationReservationDto: StationReservationDto,
            isThirdPartyStationStatusShown: Boolean,
        ) {
            val socketId: Long = stationReservationDto.stationSocketId ?: -1
            val stationId: Long = stationReservationDto.stationId ?: -1
            val stations: List<Station> = (itemInfoState.value as? SiteItemInfoState.Data)?.stationsList ?: emptyList()
            val siteId: Long = (itemInfoState.value as? SiteItemInfoState.Data)?.siteId ?: -1
            // associateBy keeps insertion order, so values come back in the original list order
            // with only the matched station swapped. If two stations share an id, only the last
            // survives and the list shrinks.
            val stationMap = stations.associateBy { it.id }.toMutableMap()
            val existingStation = stationMap[stationId] ?: return
            val sockets = existingStation.stationSockets
            val socket = sockets.find { it.id == socketId } ?: return
            // Only a socket currently shown as Reserved is released. For any other status nothing
            // is rebuilt and the state is not re-emitted.
            if (socket.chargerStatus == ChargerStatus.Reserved) {
                val replacedStationSockets = updateSocketReservationStatus(
                    sockets, false, socket, isThirdPartyStationStatusShown
                )
                // The socket groups are rebuilt from the new socket list, so the grouped view
                // matches the changed socket. The station is also no longer marked as coming soon.
                val updatedStation = existingStation.copy(
                    stationSockets = replacedStationSockets,
                    socketGroups = buildSocketGroups(
                        replacedStationSockets, context, userAccount.isLoggedIn, configurationManager
                    ),
                    isComingSoon = false
                )
                stationMap[stationId] = updatedStation
                itemInfoState.value = SiteItemInfoState.Data(stationMap.values.toList(), siteId)
            }
        }
    }

    @Handler
    fun handleMessage(socketReservationDtoMessage: SocketReservationDtoMessage) {
        // Runs on the view model scope, so bus delivery returns at once and the state update
        // happens in the coroutine.
        viewModelScope.launch {
            val stationReservationDto =
                socketReservationDtoMessage.stationReservationDto ?: return@launch
            configurationManager.isReservationEnabled()
            configurationManager.arePricesShownForUpperLevel()
            val isThirdPartyStationStatusShown =
                configurationManager.isThirdPartyStationStatusShown()
            val socketId: Long = stationReservationDto.stationSocketId ?: -1
            val stationId: Long = stationReservationDto.stationId ?: -1
            val stations: List<Station> = (itemInfoState.value as? SiteItemInfoState.Data)?.stationsList
                ?: emptyList()
            val siteId: Long = (itemInfoState.value as? SiteItemInfoState.Data)?.siteId ?: -1
            val stationMap = stations.associateBy { it.id }.toMutableMap()
            val existingStation = stationMap[stationId] ?: return@launch
            val sockets = existingStation.stationSockets
            val socket = sockets.find { it.id == socketId } ?: return@launch
            // Example: an ACTIVE reservation for a socket showing Available marks it reserved. A
            // repeated message for an already Reserved socket, or one with any other reservation
            // status, changes nothing.
            if (socket.chargerStatus != ChargerStatus.Reserved &&
                stationReservationDto.reservationStatus == ReservationStatus.ACTIVE) {
                // Passing true marks the socket reserved, the opposite of the false used by
                // applyReservation.
                val replacedStationSockets = updateSocketReservationStatus(
                    sockets, true, socket, isThirdPartyStationStatusShown
                )
                val updatedStation = existingStation.copy(
                    stationSockets = replacedStationSockets,
                    socketGroups = buildSocketGroups(
                        replacedStationSockets, context, userAccount.isLoggedIn, configurationManager
                    ),
                    isComingSoon = false
                )
                stationMap[stationId] = updatedStation
                itemInfoState.value = SiteItemInfoState.Data(stationMap.values.toList(), siteId)
            }
        }
    }

    @Handler
    fun handleMessage(message: SocketReservationCanceledDtoMessage) {
        viewModelScope.launch {
            // Messages without a reservation payload are ignored. Otherwise the socket is released
            // through the shared path.
            message.stationReservationDto?.let { stationReservation ->
                configurationManager.isThirdPartyStationStatusShown()
                configurationManager.arePricesShownForUpperLevel()
                val isThirdPartyStationStatusShown =
                    configurationManager.isThirdPartyStationStatusShown()
                applyReservation(stationReservation, isThirdPartyStationStatusShown)
            }
        }
    }

    @Handler
    fun handleMessage(message: OfflineStationWithReservationMessage) {
        viewModelScope.launch {
            // An offline station that held a reservation is handled exactly like a cancellation:
            // its reserved socket is released.
            message.stationReservationDto?.let { stationReservation ->
                configurationManager.isThirdPartyStationStatusShown()
                configurationManager.arePricesShownForUpperLevel()
                val isThirdPartyStationStatusShown =
                    configurationManager.isThirdPartyStationStatusShown()
                applyReservation(stationReservation, isThirdPartyStationStatusShown)
            }
        }
    }

    /**
     * The priority of 2 makes the bus run this handler before lower-priority handlers for the same
     * status message.
     */
    @Handler(priority = 2)
    fun handleMessage(statusSummaryDto: StationStatusSummaryDto) {
        viewModelScope.launch {
            val stationId: Long = statusSummaryDto.stationId ?: -1
            val stations: List<Station> = (itemInfoState.value as? SiteItemInfoState.Data)?.stationsList
                ?: emptyList()
            val siteId: Long = (itemInfoState.value as? SiteItemInfoState.Data)?.siteId ?: -1
            val stationMap = stations.associateBy { it.id }.toMutableMap()
            // Summaries for stations not in the current list, or arriving before any Data, are
            // dropped.
            val station = stationMap[stationId] ?: return@launch
            // Unlike the reservation handlers, the whole station is recomputed from the summary,
            // with pricing details shown only to a logged-in user.
            val updated = updateStationSocketStatus(
                station,
                statusSummaryDto = statusSummaryDto,
                configurationManager = configurationManager,
                showPricingDetails = userAccount.isLoggedIn,
                context
            )
            stationMap[stationId] = updated
            itemInfoState.value = SiteItemInfoState.Data(stationMap.values.toList(), siteId)
        }
    }

    /**
     * Loading and Error carry no payload. Only Data holds the stations together with the site they
     * belong to.
     */
    sealed class SiteItemInfoState {
        data object Loading : SiteItemInfoState()
        class Data(val stationsList: List<Station>, val siteId: Long) : SiteItemInfoState()
        data object Error : SiteItemInfoState()
    }
}
