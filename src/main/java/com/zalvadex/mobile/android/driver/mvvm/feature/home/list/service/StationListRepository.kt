/*
 * Builds station searches from the driver's saved filter preferences and sends them through
 * StationListApi, with each call wrapped by safeNotNullApiCall and its result mapped. One method
 * fetches stations for given IDs. The other turns a site ID into the IDs of that site's stations.
 */
package com.zalvadex.mobile.android.driver.mvvm.feature.home.list.service

import android.content.Context
import app.dispatch.CallbackDispatcher
import com.zalvadex.mobile.android.driver.mvvm.feature.login.UserAccount
import com.zalvadex.mobile.core.client.StationListApi
import com.zalvadex.mobile.core.model.api.query.StationQueryInfo
import com.zalvadex.mobile.core.model.api.station.StationDto
import com.zalvadex.mobile.core.service.ApiService
import com.zalvadex.mobile.core.service.ServiceProviderManager
import com.zalvadex.mobile.driver.core.factory.SearchQueryFactory
import com.zalvadex.mobile.driver.core.service.ConfigurationManager
import com.zalvadex.mobile.libraries.model.api.service.DriverPreferencesService
import com.zalvadex.mobile.libraries.model.app.network.NotNullResult
import com.zalvadex.mobile.libraries.model.app.network.mapNotNullResult
import com.zalvadex.mobile.libraries.model.app.network.safeNotNullApiCall
import com.zalvadex.mobile.libraries.model.app.station.Station

/**
 * Purpose of this repository is to provide stations data by IDs
 */
class StationListRepository(
    private val driverPreferencesService: DriverPreferencesService,
    private val stationListApi: StationListApi,
    private val serviceProviderManager: ServiceProviderManager,
    val configurationManager: ConfigurationManager,
    val userAccount: UserAccount,
    val apiService: ApiService,
    val context: Context
) {

    suspend fun fetchStationsByIds(stationIds: List<Long>): NotNullResult<List<Station>> {
        val query = StationQueryInfo().apply {
            // A billing plan filter is set only when a plan ID is stored, and then as a
            // one-element list.
            driverPreferencesService.findStationFilterBillingPlanId?.let { billingPlanId ->
                filterByBillingPlanIds = listOf(billingPlanId)
            }

            // The set drops duplicate socket types and keeps first-seen order, so [A, B, A]
            // becomes [A, B]. An empty or missing list leaves filterBySocketTypes at its default.
            driverPreferencesService.findStationFilterSocketType.orEmpty()
                .toMutableSet()
                .toList()
                .takeIf { it.isNotEmpty() }
                ?.also { types ->
                    filterBySocketTypes = types
                }

            // Speeds are copied into a new ArrayList. When none are stored, the field is left as
            // it was.
            driverPreferencesService.chargingSpeeds?.let { speeds ->
                filterByChargingSpeeds = speeds.mapTo(ArrayList()) { it }
            }

            // Unlike the filters above, access levels are assigned as stored, with no null or
            // empty check.
            filterBySiteAccessLevels = driverPreferencesService.accessLevels

            filterByIds = stationIds

        }
        // The mapping step (CallbackDispatcher) builds the app's stations from the DTOs.
        return safeNotNullApiCall { stationListApi.findStationsByIds(query) }.mapNotNullResult { stations ->
            CallbackDispatcher(this, 0).invoke(stations) as List<Station>
        }
    }

    /**
     * Starts from the map's site query, so the same preference filters apply, then narrows it to
     * one site. DTOs without an ID are dropped, so IDs [5, null, 7] give [5, 7].
     */
    suspend fun findStationsIdsBySiteId(siteId: Long): NotNullResult<List<Long>> {
        // the provider list is read here but its value is not used
        serviceProviderManager.serviceProvider
        val query = SearchQueryFactory.buildSiteMapQuery(driverPreferencesService)
        query.filterBySiteId = siteId
        return safeNotNullApiCall { stationListApi.findStationsBySiteId(query) }.mapNotNullResult { stations: List<StationDto> ->
            stations.mapNotNull { it.id }
        }
    }
}
