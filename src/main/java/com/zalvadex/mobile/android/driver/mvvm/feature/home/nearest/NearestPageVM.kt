/*
 * Loads the charging sites nearest to the device's last known location and keeps favorite flags
 * current. Filter changes drive a reload through onFiltersChanged, which turns the selections of
 * the first AllQuickFilter into a FindNearestSitesFilter and publishes Loading and then the result
 * through siteListState. A collector started in init watches the favorites list and rewrites the
 * loaded items whenever their flags no longer match. Both paths write the same state flow, and
 * loadJob ensures only one load runs at a time.
 */
package com.zalvadex.mobile.android.driver.mvvm.feature.home.nearest

import androidx.lifecycle.viewModelScope
import com.zalvadex.mobile.android.core.service.location.AndroidLocationService
import com.zalvadex.mobile.android.driver.mvvm.feature.home.favorite.computeFavoriteUpdate
import com.zalvadex.mobile.android.driver.mvvm.feature.home.filter.AbstractFilterVM
import com.zalvadex.mobile.android.driver.mvvm.feature.home.filter.quick.AllQuickFilter
import com.zalvadex.mobile.android.driver.mvvm.feature.login.UserAccount
import com.zalvadex.mobile.core.service.LocationService
import com.zalvadex.mobile.core.service.ServiceProviderManager
import com.zalvadex.mobile.driver.core.service.ConfigurationManager
import com.zalvadex.mobile.driver.core.service.FavoriteSitesService
import com.zalvadex.mobile.driver.core.service.FavoriteSitesServiceImpl
import com.zalvadex.mobile.driver.core.service.KotlinBillingPlansService
import com.zalvadex.mobile.driver.core.service.NearestSitesService
import com.zalvadex.mobile.driver.core.service.NearestSitesServiceImpl
import com.zalvadex.mobile.libraries.model.api.enums.StationAccessLevel
import com.zalvadex.mobile.libraries.model.api.nearest.FindNearestSitesFilter
import com.zalvadex.mobile.libraries.model.api.service.DriverPreferencesService
import com.zalvadex.mobile.libraries.model.api.service.ServiceProviderChargingSpeedDto
import com.zalvadex.mobile.libraries.model.api.socket.SocketType
import com.zalvadex.mobile.libraries.model.app.site.SiteListState
import com.zalvadex.mobile.libraries.model.app.site.SiteStateType
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class NearestPageVM(
        driverPreferencesService: DriverPreferencesService,
        configurationManager: ConfigurationManager,
        serviceProviderManager: ServiceProviderManager,
        billingPlansService: KotlinBillingPlansService,
        private val nearestSitesService: NearestSitesService,
        val favoriteSitesService: FavoriteSitesService,
        private val locationService: LocationService,
        userAccount: UserAccount
) : AbstractFilterVM(
        driverPreferencesService,
        configurationManager,
        serviceProviderManager,
        billingPlansService
) {


    /**
     * Starts in Loading, so observers see a spinner until the first load finishes; siteList is the
     * read-only view of this flow.
     */
    val siteListState = MutableStateFlow<SiteListState>(SiteListState.Loading(SiteStateType.NEAREST))
    val siteList = siteListState.asStateFlow()

    /**
     * Holds the most recent load so a newer filter change can cancel it before starting another.
     */
    private var loadJob: Job? = null


    init {
        // Runs before the favorites collector is launched, so filter defaults are in place first.
        resetFilters()

        // Keep the favorite flags of the loaded sites in sync with the favorites list
        viewModelScope.launch {
            (favoriteSitesService as FavoriteSitesServiceImpl).favoriteSites.collect { favorites ->
                val favoriteIds = favorites.map { it.id }
                // Only a Data state is rewritten; while Loading or in any other state the
                // favorites update is skipped, and the next load picks up favorites itself.
                when (val current = siteList.value) {
                    is SiteListState.Data -> {
                        val update = current.items.computeFavoriteUpdate(favoriteIds)
                        // Emits a new state only when a flag actually changed, which avoids
                        // redundant emissions to observers.
                        if (update.changed) {
                            siteListState.value = SiteListState.Data(update.updatedList, SiteStateType.NEAREST)
                        }
                    }
                    else -> {
                    }
                }
            }
        }
    }


    @Suppress("UNCHECKED_CAST")
    override fun onFiltersChanged() {
        // With no last location nothing happens: no load starts and siteListState keeps its
        // previous value.
        val location = (locationService as AndroidLocationService).lastLocation
        location?.let {
            val filter = FindNearestSitesFilter(it.latitude, it.longitude)
            // Only the first AllQuickFilter is used; with none, the request carries only the
            // coordinates.
            val allFilter: AllQuickFilter? = mutableFilters.value.filterIsInstance<AllQuickFilter>().firstOrNull()
            allFilter?.let { aFilter ->
                filter.connectorTypes = aFilter.connectorTypeFilters
                        .filter { fil -> fil.selected }
                        .mapNotNull { fil -> fil.value as? SocketType }

                // Speed entries whose chargingSpeed is null are dropped rather than sent.
                filter.chargingSpeeds = aFilter.chargerSpeedFilters
                        .filter { fil -> fil.selected }
                        .mapNotNull { fil -> fil.value as? ServiceProviderChargingSpeedDto }.mapNotNull { it.chargingSpeed }

                // A selected first access level entry means no access level restriction
                var accessLevel: List<StationAccessLevel>? = null
                // For example, with [first entry selected, Public selected] the result is null.
                // With an empty list, firstOrNull gives null, the else branch runs and an empty
                // list is sent.
                when (aFilter.accessLevelFilters.firstOrNull()?.selected) {
                    true -> {
                        accessLevel = null
                    }
                    else -> {
                        accessLevel = aFilter.accessLevelFilters
                                .filter { it.selected }
                                .mapNotNull { it.value as? StationAccessLevel }
                    }
                }
                filter.accessLevels = accessLevel
                filter.available = aFilter.chargerAvailable
                filter.includeNotManaged = aFilter.preCheck3rdParty
                filter.billingPlanId = aFilter.billingPlanId
            }

            // Cancelling first keeps a slow earlier request from overwriting results for newer
            // filters.
            loadJob?.cancel()
            loadJob = viewModelScope.launch {
                siteListState.value = SiteListState.Loading(SiteStateType.NEAREST)
                val result = (nearestSitesService as NearestSitesServiceImpl).getNearestSites(filter)
                // The current favorites snapshot is passed in so items arrive with correct flags
                // even if the collector has not yet run.
                siteListState.value = SiteListState.fromResult(result, SiteStateType.NEAREST, (favoriteSitesService as FavoriteSitesServiceImpl).favoriteSites.value)
            }
        }

    }
}
