/*
 * Shared base of the assistant's search view models. search() and searchBounds() send requests to
 * the places, sites or stations backends and give the results to callbacks that hold this view
 * model; loadSite and loadStation fetch one item by id. showSite and showStation put an item on
 * the card through shownItem and then either post navigateEvent or hand the item to the subclass's
 * showStationDialog. The screen observes the LiveData and DrEvent fields for visibilities, result
 * lists, dialogs and navigation. With several results, showResults and onResultChanged offer them
 * one at a time as yes/no questions.
 */
package com.zalvadex.mobile.android.driver.mvvm.feature.assistant.search

import android.content.Context
import android.view.View
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.ui.actions.SwitchLambda
import com.zalvadex.mobile.android.driver.mvvm.base.DrEvent
import com.zalvadex.mobile.android.driver.mvvm.base.activity.ProgressEvent
import com.zalvadex.mobile.android.driver.mvvm.base.activity.ActivityVM
import com.zalvadex.mobile.android.driver.mvvm.feature.assistant.util.AstDialogItem
import com.zalvadex.mobile.android.driver.mvvm.feature.assistant.util.InfoAstDialogItem
import com.zalvadex.mobile.android.driver.mvvm.feature.assistant.util.YesnoAstItem
import com.zalvadex.mobile.android.driver.mvvm.feature.station.service.StationService
import com.zalvadex.mobile.core.client.PlacesApi
import com.zalvadex.mobile.libraries.model.api.PersistentEntityDto
import com.zalvadex.mobile.core.model.api.site.SiteListDataDto
import com.zalvadex.mobile.core.model.api.station.StationDto
import com.zalvadex.mobile.core.service.ApiService
import com.zalvadex.mobile.driver.core.factory.SearchQueryFactory
import com.zalvadex.mobile.libraries.model.api.location.LocationDto
import com.zalvadex.mobile.libraries.model.api.location.ZalvadexLatLngBounds
import com.zalvadex.mobile.libraries.model.api.service.DriverPreferencesService
import com.zalvadex.mobile.libraries.model.app.station.ChargerStatus
import com.zalvadex.mobile.libraries.model.util.EnumUtil
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import java.math.BigDecimal

/**
 * Base of the voice assistant screens: looks a spoken phrase up as sites, stations or a place,
 * keeps one result or several, and tells the screen what to show, what to say and where to
 * navigate.
 */
abstract class AbstractAstSearchVM(
    val context: Context,
    val apiService: ApiService,
    val stationService: StationService,
    val prefs: DriverPreferencesService,
) : ActivityVM() {

    /**
     * setMode derives both visibilities from this: SINGLE shows only the card, MULTI only the
     * results list.
     */
    enum class Mode { SINGLE, MULTI }

    /**
     * Payload of navigateEvent; every field is nullable, so the receiver has to cope with a
     * missing title or coordinates.
     */
    class NavigationalItem(val title: String?, val latitude: BigDecimal?, val longitude: BigDecimal?)

    /**
     * Read from apiService on each access rather than stored.
     */
    val placesApi: PlacesApi
        get() = apiService.placesApi

    /**
     * Both views start hidden until setMode picks one.
     */
    @JvmField val cardVisibility = MutableLiveData(View.GONE)
    @JvmField val resultsListVisibility = MutableLiveData(View.GONE)
    /**
     * Backing list that searchResults exposes read-only.
     */
    val multipleResults = MutableLiveData<List<AstSearchEntity>>()
    val searchResults: LiveData<List<AstSearchEntity>>
        get() = multipleResults
    /**
     * onResultChanged overwrites this with currentResult, and showResults starts its walk from it.
     */
    val selectedResult = MutableLiveData<AstSearchEntity>()

    /** The result the assistant is asking about when there are several. */
    val currentResult = MutableLiveData<AstSearchEntity>()
    /**
     * showSite copies this into shownItem.
     */
    val selectedSite = MutableLiveData<SiteListDataDto>()

    /** The site or station shown on the card. */
    val shownItem = MutableLiveData<PersistentEntityDto>()
    val dialogEvent = DrEvent<AstDialogItem>()
    val infoDialogEvent = DrEvent<AstDialogItem>()
    val navigateEvent = DrEvent<NavigationalItem>()

    /**
     * Chooses the backend in searchBounds: true queries sites, false queries stations.
     */
    var isSiteSearch = false

    /** Where the driver is; queries are sorted from there. */
    var location: LocationDto? = null

    /**
     * Read from the configuration each time, so a changed setting applies to the next status or
     * count computed.
     */
    val showAllSockets: Boolean
        get() = apiService.configurationManager.isThirdPartyStationStatusShown()

    /**
     * Subclasses may override this; maxResults() always returns the overriding value, 5 by
     * default.
     */
    open fun getMaxResults(): Int = 5

    fun maxResults(): Int = getMaxResults()

    /**
     * Only stores the location for later searches; nothing navigates here.
     */
    fun navigateTo(location: LocationDto?) {
        this.location = location
    }

    /** Looks the phrase up; a place search resolves the place and then searches its bounds. */
    fun search(query: String, isPlaceSearch: Boolean, location: LocationDto?) {
        // Shows progress before the request is queued.
        successEvent.value = ProgressEvent(true, null, null)
        val queryInfo = SearchQueryFactory.buildSiteMapQuery(prefs)
        queryInfo.filterByFreeText = query
        (location ?: this.location)?.let {
            queryInfo.filterByLatitude = BigDecimal(it.latitude)
            queryInfo.filterByLongitude = BigDecimal(it.longitude)
        }
        // isPlaceSearch goes to the callback together with this view model; the request itself is
        // the same either way.
        placesApi.enqueue(placesApi.placesApiService.findPlacesByQuery(queryInfo), SearchCallback(this, isPlaceSearch))
    }

    fun searchBounds(bounds: ZalvadexLatLngBounds) {
        if (isSiteSearch) {
            val queryInfo = SearchQueryFactory.buildSiteMapQuery(prefs)
            queryInfo.filterByBounds = bounds
            apiService.sitesApi.enqueue(apiService.sitesApi.sitesApiService.findSitesInBounds(queryInfo), FindSitesInBoundsCallback(this))
        } else {
            // The fetch runs as an async child of viewModelScope and is awaited in the same
            // coroutine, so both are cancelled when the view model is cleared.
            viewModelScope.launch { awaitStationsInBoundsSearch(async { fetchStationsInBounds(bounds) }) }
        }
    }

    fun loadSite(shouldNavigate: Boolean, siteId: Long) {
        // One site is fetched by narrowing the site list query to a single id.
        successEvent.value = ProgressEvent(true, null, null)
        val queryInfo = SearchQueryFactory.buildSiteMapQuery(prefs)
        queryInfo.filterBySiteIds = listOf(siteId)
        apiService.sitesApi.enqueue(apiService.sitesApi.sitesApiService.findSiteListDataBySiteIds(queryInfo), FindSiteCallback(this, shouldNavigate))
    }

    fun loadStation(shouldNavigate: Boolean, stationId: Long) {
        // Runs in viewModelScope like the station bounds search; shouldNavigate is passed into the
        // fetch.
        viewModelScope.launch { awaitStationSearch(async { fetchStationTask(stationId, shouldNavigate) }) }
    }

    /**
     * Only delegates to loadSite.
     */
    fun openSiteDetails(shouldNavigate: Boolean, siteId: Long) = loadSite(shouldNavigate, siteId)

    fun openStationDetails(shouldNavigate: Boolean, stationId: Long) = loadStation(shouldNavigate, stationId)

    fun setMode(mode: Mode) {
        // Exactly one view is visible: SINGLE gives the card VISIBLE and the list GONE, MULTI
        // gives the reverse.
        cardVisibility.value = if (mode == Mode.SINGLE) View.VISIBLE else View.GONE
        resultsListVisibility.value = if (mode == Mode.MULTI) View.VISIBLE else View.GONE
    }

    fun showMessage(message: String) {
        // Closing the dialog runs an empty action.
        infoDialogEvent.value = InfoAstDialogItem(context.resources, message) {}
    }

    /** Asks about the selected result first. */
    fun showResults() {
        // Starts from the result already selected; if none is, onResultChanged returns without a
        // dialog.
        currentResult.value = selectedResult.value
        onResultChanged()
    }

    /** Asks whether the current result is the one meant: yes opens it, no goes to the next one. */
    fun onResultChanged() {
        // With no current result there is nothing to ask.
        val item = currentResult.value ?: return
        selectedResult.value = item
        // The driver's answer goes to a SwitchLambda built for this item and view model.
        val answer = SwitchLambda(5, item, this)
        // A result with no description asks with empty text instead of failing.
        dialogEvent.value = YesnoAstItem(context.resources, item.description ?: "") { answer(it) }
    }

    fun showSite(
        autoSelect: Boolean,
        name: String,
        latitude: BigDecimal,
        longitude: BigDecimal,
        availableMap: Map<*, *>,
        status: ChargerStatus,
    ) {
        // The card shows whatever site selectedSite last held, not one built from the name and
        // coordinates passed in.
        shownItem.value = selectedSite.value
        // autoSelect skips the dialog and navigates at once; otherwise available is true only for
        // ChargerStatus.Available.
        if (autoSelect) navigateEvent.value = NavigationalItem(name, latitude, longitude)
        else showStationDialog(status == ChargerStatus.Available, name, latitude, longitude, availableMap, status)
    }

    fun showStation(shouldNavigate: Boolean, station: StationDto) {
        // The station always goes on the card, whether or not the driver navigates.
        setMode(Mode.SINGLE)
        shownItem.value = station
        if (shouldNavigate) {
            navigateEvent.value = NavigationalItem(station.caption, station.latitude, station.longitude)
        } else {
            // The status and the socket counts both follow showAllSockets as configured at this
            // moment.
            val status = station.getGroupStatus(showAllSockets)
            showStationDialog(
                status == ChargerStatus.Available, station.caption, station.latitude, station.longitude,
                station.getAvailableSocketsCount(showAllSockets), status
            )
        }
    }

    /** The spoken answer: the name, its status and how many connectors of each type are free. */
    fun buildMessage(
        available: Boolean,
        stationName: String?,
        latitude: BigDecimal?,
        longitude: BigDecimal?,
        availableMap: Map<*, *>,
        defaultStatus: ChargerStatus,
    ): String {
        val parts = mutableListOf<String>()
        // A null name is left out, so the message then starts with the status.
        stationName?.let { parts.add(it) }
        parts.add(context.getString(defaultStatus.textRes))
        if (available) {
            // Only entries whose value is an Int above zero are spoken, and other values count as
            // zero. For {A=2, B=0} with available true, the parts are the name, the status text
            // and "2 A". Enum keys are spoken by their localized name and other keys as they are.
            availableMap.filter { (it.value as? Int ?: 0) > 0 }.forEach { (type, count) ->
                parts.add("$count ${(type as? Enum<*>)?.let { EnumUtil.getLocalizedName(context, it) } ?: type}")
            }
        }
        // With available false, only the name and the status are joined, separated by ". ".
        return parts.joinToString(". ")
    }

    /**
     * showSite and showStation call this with the same arguments that buildMessage takes.
     */
    abstract fun showStationDialog(
        available: Boolean,
        stationName: String?,
        latitude: BigDecimal?,
        longitude: BigDecimal?,
        availableMap: Map<*, *>,
        defaultStatus: ChargerStatus,
    )
}
