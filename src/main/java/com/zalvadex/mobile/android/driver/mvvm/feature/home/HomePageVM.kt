/*
 * Drives the home screen by holding state flows for the user's initials, loading, banners with the
 * last location, nearest sites and recent sites, which the UI collects. Construction seeds these
 * states from location availability, starts a collector that re-marks favourites whenever
 * favourite ids change, and registers initialize to run when application data is fetched;
 * onCleared disposes that registration. initialize and the refresh methods replace list states
 * inside viewModelScope coroutines, usually showing Loading or a GPS-off Error before the network
 * result arrives. Signed-out users get an error state for recent sites and banners filtered by ids
 * hidden on the device, while signed-in users hide banners through the server.
 */
package com.zalvadex.mobile.android.driver.mvvm.feature.home

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import androidx.compose.runtime.mutableIntStateOf
import androidx.core.content.ContextCompat
import androidx.lifecycle.viewModelScope
import com.zalvadex.mobile.android.cez.driver.R
import com.zalvadex.mobile.android.core.service.AndroidSystemServiceLocator
import com.zalvadex.mobile.android.core.service.location.AndroidLocationService
import com.zalvadex.mobile.android.driver.mvvm.base.DrEvent
import com.zalvadex.mobile.android.driver.mvvm.base.activity.ActivityVM
import com.zalvadex.mobile.android.driver.mvvm.feature.home.favorite.computeFavoriteUpdate
import com.zalvadex.mobile.android.driver.mvvm.feature.home.recent.RecentService
import com.zalvadex.mobile.android.driver.mvvm.feature.socket.charging.session.ChargingSessionManager
import com.zalvadex.mobile.android.driver.service.AndroidDriverApplicationServiceLocator
import com.zalvadex.mobile.android.driver.service.InitialLoadingService
import com.zalvadex.mobile.core.model.api.config.ConfigurationParamType
import com.zalvadex.mobile.core.service.AuthenticationService
import com.zalvadex.mobile.core.service.LocationService
import com.zalvadex.mobile.core.service.ServiceProviderManager
import com.zalvadex.mobile.driver.core.service.AnonymousSessionService
import com.zalvadex.mobile.driver.core.service.BannersService
import com.zalvadex.mobile.driver.core.service.ConfigurationManager
import com.zalvadex.mobile.driver.core.service.FavoriteSitesService
import com.zalvadex.mobile.driver.core.service.KotlinBillingPlansService
import com.zalvadex.mobile.driver.core.service.NearestSitesService
import com.zalvadex.mobile.libraries.model.api.error.ErrorType
import com.zalvadex.mobile.libraries.model.api.location.LocationDto
import com.zalvadex.mobile.libraries.model.api.nearest.FindNearestSitesFilter
import com.zalvadex.mobile.libraries.model.api.service.DriverPreferencesService
import com.zalvadex.mobile.libraries.model.app.banner.BannersState
import com.zalvadex.mobile.libraries.model.app.network.NetworkResult
import com.zalvadex.mobile.libraries.model.app.network.NotNullResult
import com.zalvadex.mobile.libraries.model.app.site.SiteListState
import com.zalvadex.mobile.libraries.model.app.site.SiteStateType
import io.reactivex.rxjava3.disposables.Disposable
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class HomePageVM(
    val driverPreferencesService: DriverPreferencesService,
    val configManager: ConfigurationManager,
    private val recentService: RecentService,
    serviceProviderManager: ServiceProviderManager,
    private val favService: FavoriteSitesService,
    val locationService: LocationService,
    val authService: AuthenticationService,
    anonymousSessionService: AnonymousSessionService,
    val chargingSessionManager: ChargingSessionManager,
    systemServiceLocator: AndroidSystemServiceLocator,
    applicationServiceLocator: AndroidDriverApplicationServiceLocator,
    initialLoadingService: InitialLoadingService,
    private val nearestSitesService: NearestSitesService,
    private val context: Context,
    billingPlansService: KotlinBillingPlansService,
    private val bannersService: BannersService,
) : ActivityVM() {
    /**
     * Combines the last known location with the banner state so both reach the UI in one flow;
     * banner changes use copy so the location is kept.
     */
    data class HomeUiState(
        val lastLocation: LocationDto?,
        val bannersState: BannersState
    )

    private val initials = MutableStateFlow<String?>(null)
    val initialsFlow = initials.asStateFlow()

    val isLoading = MutableStateFlow(true)
    val isLoadingFlow = isLoading.asStateFlow()

    /**
     * The starting location is read once, when the view model is built; later writes only replace
     * bannersState.
     */
    val homeUiState = MutableStateFlow(
        HomeUiState(
            lastLocation = (locationService as AndroidLocationService).lastLocation, bannersState = BannersState.Loading
        )
    )

    /**
     * Computed when the view model is built, so the nearest list opens on the GPS-off error if
     * location services are off or the fine-location permission is missing, and on Loading
     * otherwise.
     */
    val nearestSites = MutableStateFlow<SiteListState>(
        if (isLocationUnavailable()) SiteListState.Error(
            messageRes = R.string.nearest_sites_gps_off_error,
            errorType = ErrorType.GPS_OFF,
            stateType = SiteStateType.NEAREST
        ) else SiteListState.Loading(stateType = SiteStateType.NEAREST)
    )

    val recentSites =
        MutableStateFlow<SiteListState>(value = SiteListState.Loading(stateType = SiteStateType.RECENT))

    val homeUiStateFlow = homeUiState.asStateFlow()
    val nearestSitesFlow = nearestSites.asStateFlow()
    val recentSitesFlow = recentSites.asStateFlow()

    val events = DrEvent<Any>()

    /**
     * initialize sets this back to 0 right after it launches its load, without waiting for that
     * load to finish.
     */
    val reloadCounter = mutableIntStateOf(0)

    /**
     * Holds the subscription that calls initialize, so onCleared can end it when the view model
     * goes away.
     */
    private val initialLoadDisposable: Disposable

    init {
        // Keep the favourite flags of the shown site lists in sync with the favourites.
        viewModelScope.launch {
            // Only lists already in the Data state are re-marked; Loading and Error lists are left
            // alone and get their favourite flags later from fromResult.
            favService.favoriteSiteIds.collectLatest { ids ->
                val currentRecent = recentSitesFlow.value
                val currentNearest = nearestSitesFlow.value

                if (currentRecent is SiteListState.Data) {
                    val result = currentRecent.items.computeFavoriteUpdate(ids)
                    // A new Data state is built only when at least one item's favourite flag
                    // differs from the new ids, so an unchanged list is not emitted again.
                    if (result.changed) {
                        recentSites.value = SiteListState.Data(
                            items = result.updatedList, stateType = SiteStateType.RECENT
                        )
                    }
                }
                if (currentNearest is SiteListState.Data) {
                    val result = currentNearest.items.computeFavoriteUpdate(ids)
                    if (result.changed) {
                        nearestSites.value = SiteListState.Data(
                            items = result.updatedList, stateType = SiteStateType.NEAREST
                        )
                    }
                }
            }
        }

        updateInitials()
        // Registered after updateInitials, so the initials flow already has a value before any
        // data-fetched callback runs.
        initialLoadDisposable = initialLoadingService.registerToApplicationDataFetchedSubject { initialize() }
    }

    override fun onCleared() {
        initialLoadDisposable.dispose()
    }

    /**
     * Loads the home lists and banners: when the home page is first shown and each time
     * application data is fetched.
     */
    fun initialize() {
        updateInitials()
        // The coroutine first resets both lists to placeholders, then fetches banners, then recent
        // sites, then nearest sites. It writes the banner state last, so banners appear only after
        // the two site lists are settled.
        viewModelScope.launch {
            nearestSites.value = if (isLocationUnavailable()) SiteListState.Error(
                messageRes = R.string.nearest_sites_gps_off_error,
                errorType = ErrorType.GPS_OFF,
                stateType = SiteStateType.NEAREST
            ) else SiteListState.Loading(stateType = SiteStateType.NEAREST)

            recentSites.value = SiteListState.Loading(stateType = SiteStateType.RECENT)

            val bannersState = when (val result = bannersService.getBanners()) {
                is NotNullResult.Error -> {
                    R.string.common_error
                    val errorType = result.errorType
                    BannersState.Error()
                }

                is NotNullResult.Success -> {
                    // Signed-in users get the server list unchanged.
                    val rawBanners =
                        if (authService.userAccount.isLoggedIn) result.data
                        else {
                            // Anonymous users don't get the banners they hid on this device.
                            val hiddenIds = driverPreferencesService.getOtpBannerIds()
                            // A null set of hidden ids filters nothing. For example, with hidden
                            // ids {3} and banners 1, 2 and 3, only banners 1 and 2 are kept.
                            result.data.filter { banner ->
                                hiddenIds?.contains(banner.id) != true
                            }
                        }
                    BannersState.Data(data = rawBanners)
                }
            }
            // Signed-out users never request recent sites; they get an OTP_USER error whose
            // message depends on the hideSignUpButtonInMobile flag, which defaults to false.
            recentSites.value =
                if (!authService.userAccount.isLoggedIn) SiteListState.Error(
                    messageRes = if (configManager.getBoolean(
                            ConfigurationParamType.DRIVER_PORTAL,
                            "hideSignUpButtonInMobile",
                            false
                        )
                    ) R.string.landing_page_recents_otp_exception_hide_sign_up
                    else R.string.landing_page_recents_otp_exception,
                    errorType = ErrorType.OTP_USER,
                    stateType = SiteStateType.RECENT
                )
                else SiteListState.fromResult(
                    result = recentService.getRecentSiteList(),
                    stateType = SiteStateType.RECENT,
                    favorites = favService.favoriteSites.value
                )
            val lastKnownLocation = (locationService as AndroidLocationService).lastLocation
            // With no last location the nearest list keeps the Loading or GPS-off state set at the
            // start of this coroutine.
            if (lastKnownLocation != null) {
                nearestSites.value = fetchClosestSites(lastKnownLocation)
            }
            homeUiState.value = homeUiState.value.copy(bannersState = bannersState)
        }
        reloadCounter.intValue = 0
    }

    fun hideDriverBanner(bannerId: Long) {
        if (authService.userAccount.isLoggedIn) {
            viewModelScope.launch {
                // On success the banner is dropped from the shown list; on error the shown list is
                // left as it was.
                when (val result = bannersService.hideBanner(id = bannerId)) {
                    is NetworkResult.Success -> removeBannerById(id = bannerId)
                    is NetworkResult.Error -> {
                        R.string.common_error
                        val errortype = result.errorType
                    }
                }
            }
        } else {
            // Signed-out users skip the server: the id is saved in driver preferences and the
            // banner is removed from view at once.
            driverPreferencesService.setOtpHiddenBanner(bannerId)
            removeBannerById(id = bannerId)
        }
    }

    fun updateInitials() {
        val customerDetailDto = authService.userAccount.customerDetail
        // Builds the initials from the first character of each non-blank name, for example first
        // name "jane" and last name "doe" give "jd". A blank last name gives "j", and a missing
        // customer detail gives an empty string.
        var result = ""
        customerDetailDto?.firstName?.let {
            if (it.isNotBlank()) {
                result += it[0]
            }
        }
        customerDetailDto?.lastName?.let {
            if (it.isNotBlank()) {
                result += it[0]
            }
        }
        initials.value = result
    }

    private fun isLocationUnavailable(): Boolean {
        // Returns true if location services are off or the fine-location permission is not
        // granted; either one is enough to show the GPS_OFF error.
        return !(locationService as AndroidLocationService).isLocationEnabled() || ContextCompat.checkSelfPermission(
            context, Manifest.permission.ACCESS_FINE_LOCATION
        ) != PackageManager.PERMISSION_GRANTED
    }

    private suspend fun fetchClosestSites(location: LocationDto): SiteListState {
        // Searches by latitude and longitude only, and passes the current favourite sites so
        // fromResult can mark them in the result.
        return SiteListState.fromResult(
            result = nearestSitesService.getNearestSites(
                filter = FindNearestSitesFilter(
                    latitude = location.latitude, longitude = location.longitude
                )
            ),
            stateType = SiteStateType.NEAREST,
            favorites = favService.favoriteSites.value
        )
    }

    /**
     * A suspend function, so it runs in the caller's coroutine and returns only after both lists
     * are updated.
     */
    suspend fun refresh() {
        // Only an Error state is swapped for Loading, so a recent list that already has data stays
        // visible while it reloads.
        if (recentSites.value is SiteListState.Error && authService.userAccount.isLoggedIn) {
            recentSites.value = SiteListState.Loading(stateType = SiteStateType.RECENT)
        }
        // For signed-out users the recent list keeps its current state.
        if (authService.userAccount.isLoggedIn) {
            recentSites.value = SiteListState.fromResult(
                result = recentService.getRecentSiteList(),
                stateType = SiteStateType.RECENT,
                favorites = null
            )
        }
        // Unlike initialize, this path rechecks location availability, so turning location off
        // shows the GPS-off error here.
        if (isLocationUnavailable()) {
            nearestSites.value = SiteListState.Error(
                messageRes = R.string.nearest_sites_gps_off_error,
                errorType = ErrorType.GPS_OFF,
                stateType = SiteStateType.NEAREST
            )
        } else {
            val lastKnownLocation = (locationService as AndroidLocationService).lastLocation
            if (lastKnownLocation != null) {
                nearestSites.value = fetchClosestSites(location = lastKnownLocation)
            }
        }
    }

    /**
     * Drops every banner with the given id and writes a new Data state, leaving the rest of
     * homeUiState unchanged.
     */
    private fun removeBannerById(id: Long) {
        val currentState = homeUiState.value
        val updatedList =
            (currentState.bannersState as BannersState.Data).data.filter { it.id != id }
        val newState = currentState.copy(bannersState = BannersState.Data(data = updatedList))
        homeUiState.value = newState
    }

    fun currentLocationChanged(location: LocationDto) {
        viewModelScope.launch {
            // Only fetches while the nearest list has no data, so the first location fix fills the
            // list and later fixes do not trigger new requests.
            if (nearestSites.value !is SiteListState.Data) {
                nearestSites.value = fetchClosestSites(location = location)
            }
        }
    }

    fun onResume() {
        viewModelScope.launch {
            // With no last location the coroutine returns and leaves the nearest list unchanged;
            // otherwise it always fetches again, even if data is already shown.
            val lastKnownLocation = (locationService as AndroidLocationService).lastLocation ?: return@launch
            fetchClosestSites(location = lastKnownLocation).let { newState ->
                nearestSites.value = newState
            }
        }
    }

    fun refreshNearest() {
        viewModelScope.launch {
            // Does not check location availability; it fetches whenever a last location exists.
            val lastKnownLocation = (locationService as AndroidLocationService).lastLocation
            if (lastKnownLocation != null) {
                nearestSites.value = fetchClosestSites(location = lastKnownLocation)
            }
        }
    }

    fun refreshRecent() {
        viewModelScope.launch {
            // Fetches with no sign-in check and passes no favourites to fromResult.
            recentSites.value = SiteListState.fromResult(
                result = recentService.getRecentSiteList(),
                stateType = SiteStateType.RECENT,
                favorites = null
            )
        }
    }
}
