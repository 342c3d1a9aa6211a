package com.zalvadex.mobile.android.driver.config

import com.zalvadex.mobile.android.driver.mvvm.feature.vehicle.repository.VehicleService
import com.zalvadex.mobile.android.driver.mvvm.feature.vehicle.repository.VehicleServiceImpl
import dagger.Binds
import dagger.Module

@Module
abstract class VehicleServiceModule {

    /**
     * Requests for VehicleService receive VehicleServiceImpl, only where this module is installed.
     */
    @Binds
    abstract fun bindVehicleService(vehicleService: VehicleServiceImpl): VehicleService
}
