/*
 * Declares one call that POSTs a CustomerLandmarkDto to a secured endpoint and gets the saved
 * landmark back inside a ControllerResponse.
 */
package com.zalvadex.mobile.core.client

import com.zalvadex.mobile.core.model.api.user.CustomerLandmarkDto
import com.zalvadex.mobile.libraries.model.api.ControllerResponse
import retrofit2.http.Body
import retrofit2.http.POST

interface KotlinLandmarksApiService {
    @POST("secured/saveCustomerLandmark")
    suspend fun saveCustomerLandmark(@Body customerLandmarkDto: CustomerLandmarkDto): ControllerResponse<CustomerLandmarkDto>
}
