/*
 * Declares the Retrofit calls for default charging preferences. Both use the same secured path:
 * GET reads them for a customerDetailedId query value, and POST sends SmartSettings as the body.
 * Each returns a ChargingPreferencesDto inside ControllerResponse.
 */
package com.zalvadex.mobile.android.driver.mvvm.feature.home.profile.tormeVik

import com.zalvadex.mobile.libraries.model.api.ControllerResponse
import com.zalvadex.mobile.libraries.model.api.socket.ChargingPreferencesDto
import com.zalvadex.mobile.libraries.model.app.home.tormeVik.SmartSettings
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface TormeVikApi {
    @POST("secured/defaultChargingPreferences")
    suspend fun saveSmartSettings(
        @Body body: SmartSettings
    ): ControllerResponse<ChargingPreferencesDto>

    @GET("secured/defaultChargingPreferences")
    suspend fun fetchSmartSettings(
        @Query("customerDetailedId") customerDetailedId: Long
    ): ControllerResponse<ChargingPreferencesDto>
}
