/*
 * Declares the suspend Retrofit calls for charging sockets. They look up the socket that is
 * currently charging, the transaction start time with boost info, and billing estimates. Each of
 * these has an anonymous form keyed by a uuid and a secured form keyed by a station socket id.
 * Further calls read tariffs for a duration, optionally for a card, and read or save the active
 * charging preferences.
 */
package com.zalvadex.mobile.core.client

import com.zalvadex.mobile.core.client.http.RequestRetry
import com.zalvadex.mobile.core.model.api.station.BillingChargingEstimationDto
import com.zalvadex.mobile.core.model.api.station.ChargeTransactionDurationAndBoostDto
import com.zalvadex.mobile.core.model.api.station.StationSocketDto
import com.zalvadex.mobile.libraries.model.api.ControllerResponse
import com.zalvadex.mobile.libraries.model.api.pricing.SocketDurationTariffsDto
import com.zalvadex.mobile.libraries.model.api.socket.ChargingPreferencesDto
import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * Most calls declare both the envelope and its payload nullable, so callers must handle a null at
 * either level; the tariff calls are the exception, returning non-null types.
 */
interface KotlinSocketsApi {

    /**
     * Anonymous lookups send the uuid form field. The secured start-time call uses a path that
     * begins with a slash, which Retrofit resolves against the host root rather than below the
     * base URL's path.
     */
    @RequestRetry
    @FormUrlEncoded
    @POST("public/findCurrentlyChargingSocketsForAnonymous")
    suspend fun findCurrentlyChargingSocketForAnonymous(@Field("uuid") uuid : String): ControllerResponse<StationSocketDto?>?

    @RequestRetry
    @FormUrlEncoded
    @POST("public/findCurrentAnonymousUserTransactionStartTimeWithInfo")
    suspend fun findCurrentAnonymousUserTransactionStartTimeWithInfo(
        @Field("uuid") uuid: String): ControllerResponse<ChargeTransactionDurationAndBoostDto?>?

    @RequestRetry
    @FormUrlEncoded
    @POST("/apiServer/secured/findCurrentTransactionStartTimeWithInfo")
    suspend fun findCurrentTransactionStartTimeWithInfo(
        @Field("stationSocketId") socketId: Long): ControllerResponse<ChargeTransactionDurationAndBoostDto?>?

    @RequestRetry
    @GET("secured/grid/connector/{connectorId}/is-allow-cost-optimization")
    suspend fun isCostOptimizationAllowed(@Path("connectorId") connectorId: Long): ControllerResponse<Boolean?>?


    @RequestRetry
    @FormUrlEncoded
    @POST("public/findCurrentAnonymousUserTransactionBillingChargingEstimation")
    suspend fun findAnonymousTransactionBillingChargingEstimation(@Field("uuid") uuid: String): ControllerResponse<BillingChargingEstimationDto?>?

    @RequestRetry
    @FormUrlEncoded
    @POST("secured/findCurrentTransactionBillingChargingEstimation")
    suspend fun findCurrentTransactionBillingChargingEstimation(
        @Field("stationSocketId") socketId: Long): ControllerResponse<BillingChargingEstimationDto?>?

    @GET("v1/sockets/tariffs/{stationSocketId}/{duration}")
    suspend fun getTariffs(@Path("stationSocketId") socketId: Long,
                           @Path("duration") duration: String): ControllerResponse<SocketDurationTariffsDto>

    /**
     * Works like getTariffs but adds the card number as an extra path segment; Retrofit
     * URL-encodes each path value, so a slash inside duration or cardNumber does not create new
     * segments.
     */
    @GET("v1/sockets/tariffs/{stationSocketId}/{duration}/{cardNumber}")
    suspend fun getTariffsWithCard(@Path("stationSocketId") socketId: Long,
                                   @Path("duration") duration: String,
                                   @Path("cardNumber") cardNumber: String): ControllerResponse<SocketDurationTariffsDto>


    /**
     * The Kotlin parameter connectorId is sent as the stationSocketId query value.
     */
    @RequestRetry
    @GET("secured/activeChargingPreferences")
    suspend fun getActiveChargingPreferences(@Query("stationSocketId") connectorId: Long): ControllerResponse<ChargingPreferencesDto?>

    /**
     * The PUT carries the preferences as its body plus a literal withCredentials header; success
     * has no payload, hence Unit?.
     */
    @RequestRetry
    @Headers("withCredentials: true")
    @PUT("secured/activeChargingPreferences")
    suspend fun saveActiveChargingPreferences(@Body preferences: ChargingPreferencesDto) : ControllerResponse<Unit?>

    /**
     * A bodiless POST whose payload is nullable, so callers must handle the case where no socket
     * comes back.
     */
    @RequestRetry
    @POST("secured/findLastActiveChargeSocket")
    suspend fun findLastActiveChargeSocket() : ControllerResponse<StationSocketDto?>
}
