/*
 * Declares one form-encoded POST, marked with @RequestRetry, that sends device details and an
 * optional billing plan id and gets back InitialServerDataDto.
 */
package com.zalvadex.mobile.core.client

import com.zalvadex.mobile.core.client.http.RequestRetry
import com.zalvadex.mobile.core.model.api.InitialServerDataDto
import com.zalvadex.mobile.core.model.api.enums.DeviceType
import com.zalvadex.mobile.libraries.model.api.ControllerResponse
import retrofit2.Response
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface InitialLoadingApi{

    @RequestRetry
    @FormUrlEncoded
    @POST("public/getInitialServerData")
    suspend fun fetchInitialServerData(
        @Field("deviceToken") deviceToken: String?,
        @Field("deviceType") deviceType: DeviceType?,
        @Field("deviceName") deviceName: String?,
        @Field("billingPlanId") billingPlanId: Long?): Response<ControllerResponse<InitialServerDataDto>>
}
