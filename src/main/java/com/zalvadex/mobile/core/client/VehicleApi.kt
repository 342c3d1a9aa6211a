/*
 * Declares one secured bodiless POST, marked with @RequestRetry, that lists the customer's cars;
 * both the envelope and the list may be null.
 */
package com.zalvadex.mobile.core.client

import com.zalvadex.mobile.core.client.http.RequestRetry
import com.zalvadex.mobile.core.model.api.user.CustomerCarDto
import com.zalvadex.mobile.libraries.model.api.ControllerResponse
import retrofit2.http.POST

interface VehicleApi{

    @RequestRetry
    @POST("secured/findCustomerCars")
    suspend fun findCustomerCars(): ControllerResponse<List<CustomerCarDto>?>?
}
