package com.zalvadex.mobile.driver.core.service

import com.zalvadex.mobile.core.client.CarModelManufacturersApi
import com.zalvadex.mobile.core.service.ApiService

class CarModelManufacturerServiceImpl(apiService: ApiService) : CarModelManufacturerService {
    /**
     * Read once from apiService when the object is constructed.
     */
    val carModelManufacturersApi: CarModelManufacturersApi = apiService.carModelManufacturersApi
}
