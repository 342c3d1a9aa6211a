/*
 * Requests all car model manufacturers. Callers must hold the implementation type, since findAll
 * is not part of the interface. The progress hook runs before the request is enqueued, and replies
 * are handled by CarModelManufacturersFindAllCallback.
 */
package com.zalvadex.mobile.driver.core.service

import com.zalvadex.mobile.core.client.CarModelManufacturersApi
import com.zalvadex.mobile.core.service.ApiService
import com.zalvadex.mobile.core.model.api.user.CarModelManufacturerDto
import com.zalvadex.mobile.core.service.VMApiCallback

class CarModelManufacturerServiceImpl(apiService: ApiService) : CarModelManufacturerService {
    val carModelManufacturersApi: CarModelManufacturersApi = apiService.carModelManufacturersApi

    @Suppress("UNCHECKED_CAST")
    fun findAll(callback: VMApiCallback<List<CarModelManufacturerDto>>) {
        callback.onProgress()
        carModelManufacturersApi.enqueue(
            carModelManufacturersApi.carModelManufacturersApiService.findAllCarModelManufacturers(),
            CarModelManufacturersFindAllCallback(callback as VMApiCallback<Any?>)
        )
    }
}
