/*
 * Exposes the two vehicle services to Dagger under their interfaces and hands back the injected
 * implementation unchanged; @Singleton makes a component reuse one instance of each.
 */
package com.zalvadex.mobile.android.driver.config

import com.zalvadex.mobile.driver.core.service.CarModelManufacturerService
import com.zalvadex.mobile.driver.core.service.CarModelManufacturerServiceImpl
import com.zalvadex.mobile.driver.core.service.CustomerCarService
import com.zalvadex.mobile.driver.core.service.CustomerCarServiceImpl
import dagger.Module
import dagger.Provides
import javax.inject.Singleton

@Module
class VehicleModule() {

    @Provides
    @Singleton
    fun provideCarModelManufacturerService(carModelManufacturerService: CarModelManufacturerServiceImpl):
            CarModelManufacturerService {
        // Dagger must be able to construct the Impl argument, either through an @Inject
        // constructor or through another binding.
        return carModelManufacturerService
    }

    @Provides
    @Singleton
    fun provideCustomerCarService(customerCarServiceImpl: CustomerCarServiceImpl
    ): CustomerCarService {
        return customerCarServiceImpl
    }

}
