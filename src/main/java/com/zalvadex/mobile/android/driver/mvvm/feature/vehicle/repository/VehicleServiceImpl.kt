/*
 * Fetches the customer's cars through VehicleApi and returns them as a NotNullResult of
 * VehicleData. The API call runs inside safeNotNullApiCall, and the mapNotNullResult step then
 * converts the response payload with CallbackDispatcher.
 */
package com.zalvadex.mobile.android.driver.mvvm.feature.vehicle.repository

import app.dispatch.CallbackDispatcher
import com.zalvadex.mobile.core.model.api.user.CustomerCarDto
import com.zalvadex.mobile.libraries.model.api.ControllerResponse
import com.zalvadex.mobile.android.driver.mvvm.feature.vehicle.vm.VehicleData
import com.zalvadex.mobile.core.client.VehicleApi
import com.zalvadex.mobile.core.service.AuthenticationService
import com.zalvadex.mobile.driver.core.service.ConfigurationManager
import com.zalvadex.mobile.libraries.model.app.network.NotNullResult
import com.zalvadex.mobile.libraries.model.app.network.mapNotNullResult
import com.zalvadex.mobile.libraries.model.app.network.safeNotNullApiCall

class VehicleServiceImpl(
    private val vehicleApi: VehicleApi,
    val configurationManager: ConfigurationManager,
    val authenticationService: AuthenticationService
) : VehicleService {

    /**
     * The suppression covers the casts to generic types below, which cannot be checked at runtime
     * because type arguments are erased.
     */
    @Suppress("UNCHECKED_CAST")
    override suspend fun findCustomerCars(): NotNullResult<List<VehicleData>> = safeNotNullApiCall {
        vehicleApi.findCustomerCars()!! as ControllerResponse<List<CustomerCarDto>>
    }.mapNotNullResult { CallbackDispatcher(this, 2).invoke(it) as List<VehicleData> }
}
