/*
 * Drives the site map screen on top of AbstractMapVM. Setup in init resets filters now and after
 * each application data fetch, clears map state when the user changes, and registers on the
 * MBassador bus for per-site status refresh messages. It also rebuilds or patches cluster items
 * whenever the favorites list changes. The favorite quick filter switches the list to favorites
 * sorted by distance; clearing it reloads the visible region. onCleared undoes the bus
 * registration and both Rx subscriptions made in init.
 */
package com.zalvadex.mobile.android.driver.mvvm.feature.home.map.vm

import android.content.Context
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.viewModelScope
import com.zalvadex.mobile.android.core.service.location.AndroidLocationService
import com.zalvadex.mobile.android.core.utils.resolveStationChargerStatusOrDefault
import com.zalvadex.mobile.android.driver.mvvm.feature.home.bottom.BottomSheetMode
import com.zalvadex.mobile.android.driver.mvvm.feature.home.favorite.computeFavoriteUpdate
import com.zalvadex.mobile.android.driver.mvvm.feature.home.filter.quick.AbstractQuickFilter
import com.zalvadex.mobile.android.driver.mvvm.feature.home.filter.quick.FavoriteQuickFilter
import com.zalvadex.mobile.android.driver.mvvm.feature.home.map.repository.InboundsRepository
import com.zalvadex.mobile.android.driver.mvvm.feature.login.UserAccount
import com.zalvadex.mobile.android.driver.service.InitialLoadingService
import com.zalvadex.mobile.core.model.SearchResult
import com.zalvadex.mobile.core.model.api.message.RefreshSiteMapDataDtoMessage
import com.zalvadex.mobile.core.model.api.query.SiteMapDataQueryInfo
import com.zalvadex.mobile.core.service.LocationService
import com.zalvadex.mobile.core.service.ServiceProviderManager
import com.zalvadex.mobile.driver.core.service.ConfigurationManager
import com.zalvadex.mobile.driver.core.service.FavoriteSitesService
import com.zalvadex.mobile.driver.core.service.FavoriteSitesServiceImpl
import com.zalvadex.mobile.driver.core.service.KotlinBillingPlansService
import com.zalvadex.mobile.libraries.model.api.service.DriverPreferencesService
import com.zalvadex.mobile.libraries.model.api.location.LocationDto
import com.zalvadex.mobile.libraries.model.app.map.AbstractClusterItem
import com.zalvadex.mobile.libraries.model.app.map.ManySitesClusterItem
import com.zalvadex.mobile.libraries.model.app.map.SelectableClusterItem
import com.zalvadex.mobile.libraries.model.app.map.ServerClusterItem
import com.zalvadex.mobile.libraries.model.app.map.SiteClusterItem
import com.zalvadex.mobile.libraries.model.app.site.SiteMapData
import com.zalvadex.mobile.libraries.model.util.LocationUtil
import com.google.android.gms.maps.model.CameraPosition
import io.reactivex.rxjava3.disposables.Disposable
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withTimeoutOrNull
import net.engio.mbassy.bus.MBassador
import net.engio.mbassy.listener.Handler

/**
 * favoriteService must be a FavoriteSitesServiceImpl and locationService an
 * AndroidLocationService, because the body casts to those types.
 */
class SiteMapVM(
    inboundsRepository: InboundsRepository<SiteMapData, SiteMapDataQueryInfo>,
    configManager: ConfigurationManager,
    driverPreferencesService: DriverPreferencesService,
    locationService: LocationService,
    billingPlansService: KotlinBillingPlansService,
    serviceProviderManager: ServiceProviderManager,
    initialLoadingService: InitialLoadingService,
    eventService: MBassador<Any>,
    private val favoriteService: FavoriteSitesService,
    val userAccount: UserAccount,
    context: Context,
) : AbstractMapVM<SiteMapData, SiteMapDataQueryInfo>(
    driverPreferencesService, configManager, serviceProviderManager, billingPlansService, inboundsRepository, locationService
) {
    /**
     * Kept as a property so onCleared can unsubscribe the same bus that init subscribed to.
     */
    val eventService = eventService
    /**
     * Both this and searchResult are reset to null when the signed-in user changes.
     */
    var cameraPosition: CameraPosition? = null
    var searchResult: SearchResult? = null
    /**
     * True only while animateToMyLocation waits for a location fix.
     */
    val animatingToLocation = mutableStateOf(false)
    val bottomSheetModeFlow = MutableStateFlow<BottomSheetMode>(BottomSheetMode.SiteList)
    val bottomSheetModeState: StateFlow<BottomSheetMode> = bottomSheetModeFlow.asStateFlow()
    val progressVisible = mutableStateOf(false)
    /**
     * Has no replay, so a location emitted while nothing collects locationFlow is not delivered
     * later.
     */
    private val locationEvents = MutableSharedFlow<LocationDto?>()
    val locationFlow = locationEvents.asSharedFlow()
    /**
     * Released in onCleared along with userChangesDisposable.
     */
    val initialLoadDisposable: Disposable
    private val userChangesDisposable: Disposable

    init {
        // The callback runs on each application data fetch, so filters are rebuilt whenever fresh
        // app data arrives.
        initialLoadDisposable = initialLoadingService.registerToApplicationDataFetchedSubject {
            resetFilters()
        }

        // Also reset right away, so filters exist before the first fetch completes.
        resetFilters()

        // On a user change, drops the searched region, empties the item list, and forgets the
        // search and camera so nothing from the previous user stays on the map.
        userChangesDisposable = userAccount.userChanges.subscribe {
            viewModelScope.launch {
                searchedRegionState.value = null
                uiState.value = MapUiState.Success(listOf())
                searchResult = null
                cameraPosition = null
            }
        }

        // Registers the @Handler methods below; this must be matched by unsubscribe in onCleared.
        eventService.subscribe(this)

        viewModelScope.launch {
            val currentFavorites = (favoriteService as FavoriteSitesServiceImpl).favoriteSites
            // Collects for as long as viewModelScope lives, so every change to the favorites list
            // lands here.
            currentFavorites.collect { favoriteSitesList ->
                val favoriteSiteIds = favoriteSitesList.map { it.id }
                val currentClusterItems = uiStateFlow.value.items

                // In Favorite mode the whole list is the favorites, so it is rebuilt rather than
                // patched.
                if (mapListTypeStateFlow.value == MapListTypeState.Static.Favorite) {
                    val lastLocation = (locationService as AndroidLocationService).lastLocation
                    // Keep the selection on the same site, or on a valid index if it is gone
                    val selectedItem = currentClusterItems.firstOrNull { it is SelectableClusterItem && it.selected }
                    val selectedIndex = currentClusterItems.indexOf(selectedItem)
                    val sortedFavorites = if (lastLocation != null) {
                        favoriteSitesList.sortedBy { LocationUtil.distanceMeters(lastLocation, it.siteLocation) }
                    } else favoriteSitesList
                    // If the selected site is still a favorite, its index in the sorted list is
                    // kept. Otherwise, with several favorites, the old index is kept if it is in
                    // range, else the last one is used: 3 favorites with old index 5 gives 2. With
                    // no selection, selectedIndex is -1, and getOrNull(-1) in createClusterItems
                    // then selects nothing. With one or no favorites the index is 0.
                    val indexToUpdate = when {
                        favoriteSiteIds.contains(selectedItem?.id) -> sortedFavorites.map { it.id }.indexOf(selectedItem!!.id)
                        favoriteSiteIds.size > 1 -> { if (favoriteSiteIds.size > selectedIndex) selectedIndex else favoriteSiteIds.size - 1 }
                        else -> 0
                    }

                    // Update favorites
                    val list = sortedFavorites
                        .map { SiteMapData(it.id, it.siteStatus, it.siteLocation, it.numOfStationInSite, false, null, it.accessLevel) }
                    val items = createClusterItems(indexToUpdate, list)
                    uiState.value = MapUiState.Success(items)
                } else {
                    // Outside Favorite mode, only the favorite flags of existing items are
                    // updated, and uiState is left untouched when nothing changed.
                    val result = currentClusterItems.computeFavoriteUpdate(favoriteSiteIds)
                    if (result.changed) uiState.value = MapUiState.Success(result.updatedList)
                }
            }
        }
    }

    /**
     * Waits up to 5000 ms for a fresh fix from the active provider, then falls back to the last
     * known location. The result, possibly null, is sent on locationFlow.
     */
    fun animateToMyLocation() {
        animatingToLocation.value = true
        viewModelScope.launch {
            val dto = withTimeoutOrNull(5000) {
                suspendCancellableCoroutine<LocationDto> { cont ->
                    val s = (locationService as AndroidLocationService)
                    // The continuation is handed to the service. The coroutine resumes only when
                    // something resumes it; otherwise the timeout ends the wait.
                    s.pendingContinuation = cont
                    s.activeProvider.startUpdates()
                }
            }

            animatingToLocation.value = false
            // A null dto means the wait timed out. last can still be null if no location was ever
            // known.
            val last = dto ?: (locationService as AndroidLocationService).lastLocation

            locationEvents.emit(last)
        }
    }

    fun setProgressVisible(visible: Boolean) {
        progressVisible.value = visible
    }

    /**
     * Bus handler: updates the charger status of one SiteClusterItem when a refresh message names
     * its site.
     */
    @Handler
    fun handleMessage(refreshMessage: RefreshSiteMapDataDtoMessage) {
        viewModelScope.launch {
            val currentState = uiStateFlow.value
            
            val item = currentState.items.firstOrNull {
                // A null siteListDataDto becomes id -1, which matches only an item whose id is -1.
                it is SiteClusterItem && it.id == (refreshMessage.siteListDataDto?.siteId ?: -1L)
            } ?: return@launch

            val siteCluster = item as SiteClusterItem
            // The status depends on whether third-party status is shown and on the site's managed
            // flag.
            val newChargerStatus = resolveStationChargerStatusOrDefault(
                status = refreshMessage.siteListDataDto?.siteStatus,
                showThirdPartyStatus = configManager.isThirdPartyStationStatusShown(),
                isManaged = refreshMessage.siteListDataDto?.isManaged
            )
            
            // Only update if status changed
            if (siteCluster.chargerStatus == newChargerStatus) return@launch
            
            // Find local item and update its status
            val itemsMap = currentState.items.associateByTo(mutableMapOf()) { it.id }
            // The new status is set on the object returned by copy(), not on the item read from
            // currentState, and that object replaces the entry.
            val localItem = itemsMap[siteCluster.id]!!.copy() as SiteClusterItem
            localItem.chargerStatus = newChargerStatus

            itemsMap[siteCluster.id] = localItem
            uiState.value = MapUiState.Success(itemsMap.values.toList())
        }
    }

    override fun onCleared() {
        eventService.unsubscribe(this)
        initialLoadDisposable.dispose()
        userChangesDisposable.dispose()
    }

    /**
     * The favorites quick filter is offered only to a logged-in user.
     */
    override fun extraFilters(): Collection<AbstractQuickFilter> {
        return if (userAccount.isLoggedIn)
            listOf(FavoriteQuickFilter())
        else listOf()
    }

    override fun onFiltersChanged() {
        // A missing favorite filter counts as not selected.
        val isFavoriteSelected = filters.value.filterIsInstance<FavoriteQuickFilter>().firstOrNull()?.isSelected ?: false

        if (isFavoriteSelected) {
            mapListTypeState.value = MapListTypeState.Static.Favorite

            val favorites = (favoriteService as FavoriteSitesServiceImpl).favoriteSites
            var sites = favorites.value
            // Favorites are sorted nearest first when a last location exists; otherwise the
            // service's order is kept.
            if ((locationService as AndroidLocationService).lastLocation != null) {
                sites = sites.sortedBy {
                    val service = (locationService as AndroidLocationService)
                    LocationUtil.distanceMeters(service.lastLocation, it.siteLocation) }
            }
            val list = sites
                .map { SiteMapData(it.id, it.siteStatus, it.siteLocation, it.numOfStationInSite, false, null, it.accessLevel) }
            
            viewModelScope.launch {
                // Index 0 selects the first built item and makes createClusterItems emit
                // AnimateToItem for it.
                val items = createClusterItems(0, list)
                uiState.value = MapUiState.Success(items)
            }
        } else {
            // Returns to site mode and asks the base class to reload items for the visible region.
            mapListTypeState.value = MapListTypeState.Site
            
            // Refresh items to restore original list when Favorites is deselected
            refreshItemsInVisibleRegion()
        }
    }

    /**
     * Groups sites by exact location, in order of first appearance. Sites A and B at L1 and C at
     * L2 give [Many(A,[A,B]), Many(B,[A,B]), Site(C)]. Only single regular sites get a favorite
     * flag. index refers to positions in this result, so 2 selects C.
     */
    override fun createClusterItems(index: Int, data: List<SiteMapData>): ArrayList<AbstractClusterItem> {
        val favorites = (favoriteService as FavoriteSitesServiceImpl).favoriteSiteIds.value
        val items = arrayListOf<AbstractClusterItem>()

        data.groupBy { it.location }
            .forEach { (_, sitesAtLocation) ->
                val siteIds = sitesAtLocation.map { it.id }

                when {
                    siteIds.size > 1 -> {
                        // Multiple sites at same location
                        sitesAtLocation.forEach { site ->
                            items.add(ManySitesClusterItem(site, ArrayList(siteIds)))
                        }
                    }
                    // A server cluster is used only when it is alone at its location.
                    sitesAtLocation.first().isServerCluster -> {
                        // Single cluster item
                        items.add(ServerClusterItem(sitesAtLocation.first()))
                    }
                    else -> {
                        // Single regular site
                        val site = sitesAtLocation.first()
                        val clusterItem = SiteClusterItem(site)
                        clusterItem.favorite = favorites.contains(clusterItem.id)
                        items.add(clusterItem)
                    }
                }
            }

        (items.getOrNull(index) as? SelectableClusterItem)?.also {
            // An out-of-range index or a non-selectable item selects nothing and emits no event.
            it.selected = true
            val latLng = it.getPosition()
            // Launched because this function is not suspending and emit may suspend.
            viewModelScope.launch {
                uiEvents.emit(MapUiEvent.AnimateToItem(latLng))
            }
        }

        return items
    }

}
