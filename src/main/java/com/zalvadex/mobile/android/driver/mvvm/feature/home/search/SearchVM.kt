/*
 * Drives a place search screen: it holds the map target (`searchResult`), the free-text query and
 * the category filters, and turns query text into a filtered place list. Typed text goes into
 * `searchQuery`, waits 500 ms, is sent to `searchService` with the device's last coordinates, and
 * is then narrowed by the first selected filter before it is exposed as `filteredSearchResult`. A
 * picked result goes through `resultClicked`, which may fetch details first, and then `onSearch`,
 * which either opens a site or station screen through callbacks or replaces the map target. The
 * starting target comes from the last location, or from a geocoded configured address, or from the
 * default location. Location fixes replace it only while `isInitialSearch` is true, and `init`
 * registers a listener and a subscription that `onCleared` releases.
 */
package com.zalvadex.mobile.android.driver.mvvm.feature.home.search

import android.content.Context
import androidx.lifecycle.viewModelScope
import com.doctoror.geocoder.Geocoder
import com.doctoror.geocoder.GeocoderException
import com.zalvadex.mobile.android.cez.driver.R
import com.zalvadex.mobile.android.driver.mvvm.base.UiEvent
import com.zalvadex.mobile.android.driver.mvvm.feature.main.SnackbarController
import com.zalvadex.mobile.android.core.service.location.AndroidLocationService
import com.zalvadex.mobile.android.driver.mvvm.base.AbstractVM
import com.zalvadex.mobile.android.driver.mvvm.feature.home.recent.RecentService
import com.zalvadex.mobile.android.driver.mvvm.feature.home.search.filter.AddressesSearchFilter
import com.zalvadex.mobile.android.driver.mvvm.feature.home.search.filter.ChargersSearchFilter
import com.zalvadex.mobile.android.driver.mvvm.feature.home.search.filter.ISearchFilter
import com.zalvadex.mobile.android.driver.mvvm.feature.home.search.filter.SitesSearchFilter
import com.zalvadex.mobile.android.driver.service.analitics.AnalyticsUtil
import com.zalvadex.mobile.android.driver.service.analitics.DrAnalyticEvent
import com.zalvadex.mobile.core.model.SearchResult
import com.zalvadex.mobile.core.model.api.config.ConfigurationParamType
import com.zalvadex.mobile.core.model.api.query.SiteMapDataQueryInfo
import com.zalvadex.mobile.core.service.AuthenticationService
import com.zalvadex.mobile.core.service.LocationService
import com.zalvadex.mobile.driver.core.factory.SearchQueryFactory
import com.zalvadex.mobile.driver.core.service.ConfigurationManager
import com.zalvadex.mobile.libraries.model.api.geo.AbstractPlaceDto
import com.zalvadex.mobile.libraries.model.api.geo.LocationPlaceDto
import com.zalvadex.mobile.libraries.model.api.geo.RecentSearchPlaceDto
import com.zalvadex.mobile.libraries.model.api.geo.SiteListDataPlaceDto
import com.zalvadex.mobile.libraries.model.api.geo.StationPlaceDto
import com.zalvadex.mobile.libraries.model.api.location.ZalvadexLatLngBounds
import com.zalvadex.mobile.libraries.model.api.location.LocationDto
import com.zalvadex.mobile.libraries.model.api.service.DriverPreferencesService
import com.zalvadex.mobile.libraries.model.app.network.NotNullResult
import io.reactivex.rxjava3.disposables.Disposable
import java.math.BigDecimal
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.stateIn

internal class SearchVM(
    private val locationService: LocationService,

    private val configurationManager: ConfigurationManager,
    private val driverPreferencesService: DriverPreferencesService,
    private val authService: AuthenticationService,
    private val searchService: SearchService,
    private val recentService: RecentService,
    private val context: Context,

    ) : AbstractVM(), LocationService.ZalvadexLocationListener {

    /**
     * Built once and changed in place by every search, so coordinates from an earlier search stay
     * in it when `lastLocation` is later null.
     */
    private val queryInfo: SiteMapDataQueryInfo = SearchQueryFactory.buildSiteMapQuery(driverPreferencesService)
    /**
     * The starting target is the last device location, or else the configured default.
     * `isInitialSearch` marks it as replaceable by location fixes and by the geocoding in `init`.
     */
    private val mutableSearchResult = MutableStateFlow(SearchResult().apply {
        location = (locationService as AndroidLocationService).lastLocation
            ?: configurationManager.serviceProviderDefaultLocation
        isInitialSearch = true
    })
    val searchResult: StateFlow<SearchResult> = mutableSearchResult.asStateFlow()

    /**
     * Set to true on every query change and set back to false only after a search finishes, so it
     * stays true through the whole debounce window.
     */
    val mutableSearching: MutableStateFlow<Boolean> = MutableStateFlow(false)
    val searching: StateFlow<Boolean> = mutableSearching.asStateFlow()

    val searchQuery = MutableStateFlow("")
    val query: StateFlow<String> = searchQuery.asStateFlow()

    /**
     * Filtering uses only the first filter whose `isSelected` is true; if none is selected, the
     * full list is shown.
     */
    val mutableFilters = MutableStateFlow<List<ISearchFilter<out AbstractPlaceDto>>>(
        listOf(
            SitesSearchFilter(),
            ChargersSearchFilter(),
            AddressesSearchFilter()
        )
    )
    val filters: StateFlow<List<ISearchFilter<out AbstractPlaceDto>>> = mutableFilters.asStateFlow()

    /**
     * Upstream runs while a collector exists and for 1 second after the last one leaves, starting
     * from an empty list. Typing "ab" and then "abc" within 500 ms issues one search, for "abc".
     */
    internal val filteredSearchResult: StateFlow<List<AbstractPlaceDto>> = searchQuery
        .onEach { mutableSearching.value = true }
        .debounce(500L)
        .map {
            // A blank query from a logged-out user skips the service and yields an empty list. A
            // logged-in user's blank query is still sent to the service.
            if (it.isBlank() && (authService.userAccount.isLoggedIn.not())) {
                listOf()
            } else {
                // Writes into the shared `queryInfo` before each call.
                queryInfo.filterByFreeText = it
                (locationService as AndroidLocationService).lastLocation?.let { location ->
                    queryInfo.filterByLatitude = BigDecimal(location.latitude)
                    queryInfo.filterByLongitude = BigDecimal(location.longitude)
                }

                // Errors become an empty list, so a failed search looks the same as a search with
                // no matches.
                when (val searchResult = searchService.findPlacesByQuery(queryInfo)) {
                    is NotNullResult.Error -> emptyList()
                    is NotNullResult.Success -> searchResult.data
                }
            }
        }
        .onEach {
            // After this point the places are combined with the filters. The match is by exact
            // class equality, so instances of subclasses of `placeClass` are left out.
            mutableSearching.value = false
        }
        .combine(filters) { places, filters ->
            filters.firstOrNull { it.isSelected }?.let { filter ->
                places.filter { place ->
                    place!!::class == filter.placeClass
                }
            } ?: places
        }
        .stateIn(
            viewModelScope,
            SharingStarted.WhileSubscribed(1_000),
            listOf()
        )


    /**
     * Looks up full place data by reference and returns null when the service reports an error.
     */
    private suspend fun getItemWithReference(reference: String): AbstractPlaceDto? =
        when (val searchResult = searchService.findPlaceDetails(reference)) {
            is NotNullResult.Error -> null
            is NotNullResult.Success -> searchResult.data
        }

    private val userChangesDisposable: Disposable

    init {
        // Every user change resets the target to a new starting value. This lets location fixes
        // take over again.
        userChangesDisposable = authService.userAccount.userChanges.subscribe {
            viewModelScope.launch {
                mutableSearchResult.value = SearchResult().apply {
                    location = (locationService as AndroidLocationService).lastLocation
                        ?: configurationManager.serviceProviderDefaultLocation
                    isInitialSearch = true
                }
            }
        }
        // The configured address is geocoded only when no device location is known yet.
        viewModelScope.launch {
            if ((locationService as AndroidLocationService).lastLocation == null) {
                val address = configurationManager.getString(
                    ConfigurationParamType.DRIVER_PORTAL,
                    "serviceProviderDefaultMapLocationAddress"
                )
                // A null or blank address goes straight to the default location.
                if (address.isNullOrBlank()) {
                    mutableSearchResult.value =
                        SearchResult(configurationManager.serviceProviderDefaultLocation)
                            .apply {
                                isInitialSearch = true
                            }

                } else {
                    // Records the current value so that a change made during geocoding can be
                    // detected afterwards.
                    val initial = mutableSearchResult.value
                    // Geocoding runs on the IO dispatcher, away from the main thread.
                    val geocoded = withContext(Dispatchers.IO) {
                        val geocoder = Geocoder(context, Locale.getDefault())
                        // A `GeocoderException` or an empty result falls back to the default
                        // location. Only the first match is used.
                        val fromLocationName = try {
                            geocoder.getFromLocationName(address)
                        } catch (e: GeocoderException) {
                            null
                        }?.firstOrNull()

                        if (fromLocationName != null) {
                            // The match's viewport corners become the bounds of the new target,
                            // and its point becomes the latitude and longitude.
                            val bounds = ZalvadexLatLngBounds().apply {
                                southWestLat = fromLocationName.viewport.southwest.latitude.toBigDecimal()
                                southWestLng = fromLocationName.viewport.southwest.longitude.toBigDecimal()

                                northEastLat = fromLocationName.viewport.northeast.latitude.toBigDecimal()
                                northEastLng = fromLocationName.viewport.northeast.longitude.toBigDecimal()
                            }
                            SearchResult(
                                LocationDto(
                                    bounds
                                ).apply {
                                    latitude = fromLocationName.location.latitude
                                    longitude = fromLocationName.location.longitude
                                }).apply {
                                isInitialSearch = true
                            }
                        } else SearchResult(configurationManager.serviceProviderDefaultLocation)
                            .apply {
                                isInitialSearch = true
                            }
                    }
                    // Compares by reference. If a location fix, a user change or a search replaced
                    // the value while geocoding ran, the geocoded result is dropped so it cannot
                    // overwrite the newer target.
                    if (mutableSearchResult.value === initial) {
                        mutableSearchResult.value = geocoded
                    }
                }
            }
        }
        (locationService as AndroidLocationService).addListener(this)
    }

    /**
     * Removes the listener and disposes the subscription that `init` registered.
     */
    override fun onCleared() {
        (locationService as AndroidLocationService).removeListener(this)
        userChangesDisposable.dispose()
    }

    override fun onLocationReceived(locationDto: LocationDto) {
        // Each fix replaces the target with a new starting value. Fixes keep tracking the device
        // until a value whose `isInitialSearch` is false is set.
        if (mutableSearchResult.value.isInitialSearch) {
            mutableSearchResult.value = SearchResult(locationDto).apply {
                isInitialSearch = true
            }
        }

    }


    /**
     * Opens a screen through the given callbacks or moves the map target, depending on the kind of
     * place.
     */
    internal fun onSearch(
        searchResult: SearchResult,
        openSiteScreen: (site: AbstractPlaceDto) -> Unit,
        openStationScreen: (stationId: Long) -> Unit,
    ) {
        viewModelScope.launch {
            // Only results that have a non-blank address are saved as recent. Saving runs in its
            // own coroutine, apart from the navigation below.
            if (!searchResult.address.isNullOrBlank()) {
                recentService.addRecentSearch(searchResult)
            }
        }
        AnalyticsUtil.getInstance()
            ?.logEvent(DrAnalyticEvent.home_search_button_click)
        searchResult.placeDto.let { placeDto ->
            if (placeDto is RecentSearchPlaceDto) {
                if (placeDto.stationId != null) {
                    openStationScreen(
                        placeDto.stationId ?: -1
                    )
                } else if (placeDto.placeId != null || placeDto.bounds != null) {
                    mutableSearchResult.value = searchResult
                    // Clearing the query restarts the search pipeline with blank text.
                    searchQuery.value = ""
                } else if (placeDto.siteId != null) {
                    openSiteScreen(SiteListDataPlaceDto(placeDto.asDataPlaceDto()))
                }
                return
            }

            when {
                // Site and station screens open only when `isStationSearch` is true. Otherwise the
                // place is treated as a map target.
                placeDto != null && searchResult.isStationSearch == true && placeDto is SiteListDataPlaceDto -> openSiteScreen(
                    placeDto
                )

                placeDto != null && searchResult.isStationSearch == true && placeDto is StationPlaceDto -> openStationScreen(
                    placeDto.stationId ?: -1
                )

                else -> {

                    // An empty result means "go to my location". This works only when location is
                    // enabled and a last fix exists; otherwise a GPS error snackbar is shown.
                    if (searchResult.isEmpty()) {
                        (locationService as AndroidLocationService).let { locationService ->
                            val location = locationService.lastLocation
                            if (locationService.isLocationEnabled() && location != null) {
                                searchResult.location = location
                                mutableSearchResult.value = searchResult
                            } else {
                                SnackbarController.sendEvent(UiEvent.ErrorMessage(null, R.string.home_gps_error, context))
                            }
                        }
                    } else {
                        mutableSearchResult.value = searchResult
                    }
                }
            }
        }
    }

    fun clearSearch() {
        // Uses new filter instances, so `filters` emits again and the filter in the combine step
        // is recomputed.
        mutableFilters.value = listOf(
            SitesSearchFilter(),
            ChargersSearchFilter(),
            AddressesSearchFilter()
        )
        // Clears any selection, whatever the constructors set.
        for (i in mutableFilters.value) {
            i.isSelected = false
        }
        // Setting a different value first makes the query flow emit again
        searchQuery.value = " "
        searchQuery.value = ""
    }

    /**
     * Turns a tapped list item into a `SearchResult` and passes it to `onSearch`.
     */
    fun resultClicked(
        abstractPlaceDto: AbstractPlaceDto,
        openSiteScreen: (site: AbstractPlaceDto) -> Unit,
        openStationScreen: (stationId: Long) -> Unit,
    ) {
        val res = SearchResult()
        // Non-recent location places carry only a reference, so their details are fetched first.
        // If the lookup fails, nothing happens. A null `placeId` is sent as an empty string.
        if(abstractPlaceDto !is RecentSearchPlaceDto && abstractPlaceDto is LocationPlaceDto){
            viewModelScope.launch {
                getItemWithReference(
                    abstractPlaceDto.placeId ?: ""
                )?.let {
                    res.placeDto = it
                    res.address = it.description
                    // The map target is taken from the detail's coordinates and bounds, not from
                    // the tapped item.
                    res.location = LocationDto(
                        latitude = it.latitude!!.toDouble(), longitude = it.longitude!!.toDouble()
                    ).apply {
                        bounds = it.bounds
                    }

                    onSearch(res, openSiteScreen, openStationScreen)
                }
            }
        }else {
            // All other places are used as they are, with no address, so `onSearch` does not save
            // them as recent.
            res.placeDto = abstractPlaceDto
            onSearch(res, openSiteScreen, openStationScreen)
        }
    }
}
