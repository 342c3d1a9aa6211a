/*
 * Declares Retrofit form posts for looking up a station by id, caption or identity key, reading a
 * charge cost estimate by socket id or by uuid, finding a billing plan for a station, and posting
 * a station rating. Every method here carries RequestRetry, including the rating submission.
 */
package com.zalvadex.mobile.core.client;

import com.zalvadex.mobile.core.client.http.RequestRetry;
import com.zalvadex.mobile.core.model.api.station.BillingChargingEstimationDto;
import com.zalvadex.mobile.core.model.api.station.StationDto;
import com.zalvadex.mobile.libraries.model.api.ControllerResponse;
import com.zalvadex.mobile.libraries.model.api.billing.BillingPlanDto;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Path;

@Deprecated
public interface StationsApiService {

    /**
     * Each of the three station lookups sends billingPlanId next to the station key, and Retrofit
     * leaves it out of the form when it is null.
     */
    @RequestRetry
    @FormUrlEncoded
    @POST("public/findStationById")
    Call<ControllerResponse<StationDto>> findStationById(@Field("id") Long stationId, @Field("billingPlanId") Long billingPlanId);

    @RequestRetry
    @FormUrlEncoded
    @POST("public/findCurrentAnonymousUserTransactionBillingChargingEstimation")
    Call<ControllerResponse<BillingChargingEstimationDto>> findCurrentAnonymousUserBillingChargingEstimation(@Field("uuid") String uuid);

    @FormUrlEncoded
    @RequestRetry
    @POST("secured/findCurrentTransactionBillingChargingEstimation")
    Call<ControllerResponse<BillingChargingEstimationDto>> findCurrentTransactionBillingChargingEstimation(@Field("stationSocketId") Long stationSocketId);

    @FormUrlEncoded
    @RequestRetry
    @POST("public/findStationByCaption")
    Call<ControllerResponse<StationDto>> findStationByCaption(@Field("caption") String stationCaption, @Field("billingPlanId") Long billingPlanId);

    /**
     * The parameter is named stationQrCode but is sent under the form key identityKey.
     */
    @FormUrlEncoded
    @RequestRetry
    @POST("public/findStationByIdentityKey")
    Call<ControllerResponse<StationDto>> findStationByIdentityKey(@Field("identityKey") String stationQrCode, @Field("billingPlanId") Long billingPlanId);

    @FormUrlEncoded
    @POST("public/findBillingPlanForOtpUser")
    @RequestRetry
    Call<ControllerResponse<BillingPlanDto>> findBillingPlanForOtpUser(@Field("stationId") Long stationId);

    /**
     * Mixes a path variable with form fields: stationId goes into the URL, while the two Integer
     * ratings and the comments go into the form body and are omitted when null.
     */
    @FormUrlEncoded
    @POST("public/userRating/stations/{stationId}")
    @RequestRetry
    Call<ControllerResponse<Object>> submitStationRating(@Path("stationId") Long stationId, @Field("chargingRating") Integer chargingRating, @Field("safetyRating") Integer safetyRating, @Field("comments") String comments);
}
