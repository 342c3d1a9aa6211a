/*
 * Base for repositories that load a list of V for a map area. Subclasses implement
 * apiCallFetchByBounds, which takes the bounds and an AllQuickFilter and returns a NetworkResult.
 * They can use the public configManager and driverPreferencesService.
 */
package com.zalvadex.mobile.android.driver.mvvm.feature.home.map.repository

import com.zalvadex.mobile.android.driver.mvvm.feature.home.filter.quick.AllQuickFilter
import com.zalvadex.mobile.core.service.ServiceProviderManager
import com.zalvadex.mobile.driver.core.service.ConfigurationManager
import com.zalvadex.mobile.libraries.model.api.location.ZalvadexLatLngBounds
import com.zalvadex.mobile.libraries.model.api.service.DriverPreferencesService
import com.zalvadex.mobile.libraries.model.app.network.NetworkResult

abstract class InboundsRepository<V, S>(
    serviceProviderManager: ServiceProviderManager,
    val configManager: ConfigurationManager,
    val driverPreferencesService: DriverPreferencesService,
) {
    abstract suspend fun apiCallFetchByBounds(
        latLngBounds: ZalvadexLatLngBounds,
        filter: AllQuickFilter
    ): NetworkResult<List<V>>
}
