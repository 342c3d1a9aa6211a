package com.zalvadex.mobile.android.driver.mvvm.feature.vehicle.repository

import com.zalvadex.mobile.android.driver.mvvm.feature.vehicle.vm.VehicleData
import com.zalvadex.mobile.libraries.model.app.network.NotNullResult

/**
 * The customer's cars as the vehicle screens and the smart-charging settings show them.
 */
interface VehicleService {
    suspend fun findCustomerCars(): NotNullResult<List<VehicleData>>
}
