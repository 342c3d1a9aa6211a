/*
 * Declares suspend Retrofit calls for stations. Callers can find stations by map bounds or by id,
 * with an optional billing plan, and read peak-time data. Two secured calls subscribe to or
 * unsubscribe from a notice when a station becomes available.
 */
package com.zalvadex.mobile.core.client

import com.zalvadex.mobile.core.client.http.RequestRetry
import com.zalvadex.mobile.core.model.api.query.StationQueryInfo
import com.zalvadex.mobile.core.model.api.station.StationDto
import com.zalvadex.mobile.core.model.api.station.StationPeakTimeDto
import com.zalvadex.mobile.libraries.model.api.ControllerResponse
import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface KotlinStationsApiService {

    @RequestRetry
    @POST("public/findStationsInBounds")
    suspend fun findStationsInBounds(@Body queryInfo: StationQueryInfo): ControllerResponse<List<StationDto>?>?

    @RequestRetry
    @FormUrlEncoded
    @POST("public/findStationById")
    suspend fun findStationById(@Field("id") stationId: Long, @Field("billingPlanId") billingPlanId: Long?): ControllerResponse<StationDto?>?

    @RequestRetry
    @POST("public/getStationPeakTimeData")
    suspend fun getStationPeakTimeData(@Body stationId: Long): ControllerResponse<StationPeakTimeDto?>?

    @POST("secured/unSubscribeFromNotifyMeWhenStationIsAvailable")
    suspend fun unsubscribeFromNotifyMeWhenStationIsAvailable(@Body stationId: Long): ControllerResponse<Any?>?

    @POST("secured/notifyMeWhenStationIsAvailable")
    suspend fun notifyMeWhenStationIsAvailable(@Body stationId: Long): ControllerResponse<Any?>?
}
