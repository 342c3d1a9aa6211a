/*
 * Loads site map data for a map area from the sites API. The AllQuickFilter and the bounds become
 * one query, the call's NetworkResult is mapped, and the converted response becomes a list of
 * SiteMapData. It fills in the base repository's fetch for the SiteMapData type.
 */
package com.zalvadex.mobile.android.driver.mvvm.feature.home.map.repository

import android.content.Context
import app.dispatch.CallbackDispatcher
import com.zalvadex.mobile.android.driver.mvvm.feature.home.filter.quick.AllQuickFilter
import com.zalvadex.mobile.core.client.KotlinSitesApiService
import com.zalvadex.mobile.core.model.api.query.SiteMapDataQueryInfo
import com.zalvadex.mobile.core.service.ServiceProviderManager
import com.zalvadex.mobile.driver.core.service.ConfigurationManager
import com.zalvadex.mobile.libraries.model.api.location.ZalvadexLatLngBounds
import com.zalvadex.mobile.libraries.model.api.service.DriverPreferencesService
import com.zalvadex.mobile.libraries.model.app.network.NetworkResult
import com.zalvadex.mobile.libraries.model.app.network.mapResult
import com.zalvadex.mobile.libraries.model.app.network.safeApiCall
import com.zalvadex.mobile.libraries.model.app.site.SiteMapData

/**
 * configManager and driverPreferencesService are passed up to the base class, which exposes them
 * as public properties.
 */
class SiteInBoundsRepository(
    private val sitesApiService: KotlinSitesApiService,
    context: Context,
    driverPreferencesService: DriverPreferencesService,
    serviceProviderManager: ServiceProviderManager,
    configManager: ConfigurationManager,
) : InboundsRepository<SiteMapData, SiteMapDataQueryInfo>(
    serviceProviderManager = serviceProviderManager,
    configManager = configManager,
    driverPreferencesService = driverPreferencesService,
) {
    override suspend fun apiCallFetchByBounds(
        latLngBounds: ZalvadexLatLngBounds,
        filter: AllQuickFilter
    ): NetworkResult<List<SiteMapData>> {

        // mapResult gets the response. When the conversion yields null, the list falls back to
        // emptyList, so a mapped result never holds a null list.
        val result = safeApiCall {
            // The query is rebuilt from the filter and the bounds on every call.
            sitesApiService.findSitesInBounds(filter.toQueryInfo(latLngBounds))
        }
        // Only the response passes through the conversion (CallbackDispatcher), and configManager is
        // used to build each SiteMapData. The conversion uses the configuration current at the time
        // of this call.
        return result.mapResult { response -> CallbackDispatcher(this, 3).invoke(response) as List<SiteMapData>? ?: emptyList() }
    }
}
