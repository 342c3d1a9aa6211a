/*
 * Declares the Retrofit endpoints for charging at a station socket: reading capabilities,
 * starting, approving, speeding up and stopping a charge, reserving, listing cards, and enrolling
 * RFID or auto-charge. The one-time-payment calls sit under public/ and identify the session by a
 * uuid string, while most socket operations sit under secured/ and take a socket id. Each method
 * only builds a Call for the caller to run.
 */
package com.zalvadex.mobile.core.client;

import com.zalvadex.mobile.core.client.http.RequestRetry;
import com.zalvadex.mobile.core.model.api.enums.FacadeChargeTransactionInitiator;
import com.zalvadex.mobile.core.model.api.station.ApproveOneTimePaymentStartChargeRequest;
import com.zalvadex.mobile.core.model.api.station.ApproveStartChargeResponse;
import com.zalvadex.mobile.core.model.api.station.ChargeTransactionDurationAndBoostDto;
import com.zalvadex.mobile.core.model.api.station.CustomerCardsResponse;
import com.zalvadex.mobile.core.model.api.station.OperationResponse;
import com.zalvadex.mobile.core.model.api.station.StationCapabilitiesDto;
import com.zalvadex.mobile.core.model.api.station.StationReservationDto;
import com.zalvadex.mobile.core.model.api.station.StationReservationLiteDto;
import com.zalvadex.mobile.driver.core.model.ReservationRequest;
import com.zalvadex.mobile.libraries.model.api.ControllerResponse;
import com.zalvadex.mobile.libraries.model.api.socket.SocketStatus;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;

public interface SocketsApiService {

    /**
     * socketStatus is an enum sent as a form value, which Retrofit's string conversion turns into
     * text.
     */
    @RequestRetry
    @FormUrlEncoded
    @POST("public/getStationCapabilitiesAndValidate")
    Call<ControllerResponse<StationCapabilitiesDto>> getStationCapabilitiesAndValidate(@Field("stationId") Long stationId, @Field("stationSocketId") Long stationSocketId, @Field("socketStatus") SocketStatus socketStatus);

    @FormUrlEncoded
    @POST("secured/stopCharge")
    Call<ControllerResponse<OperationResponse>> stopCharge(@Field("stationSocketId") Long stationSocketId, @Field("chargeTransactionInitiator") FacadeChargeTransactionInitiator chargeTransactionInitiator);

    /**
     * The initiator is sent under the form key client, where stopCharge uses
     * chargeTransactionInitiator; cardNumber is dropped from the form when it is null.
     */
    @FormUrlEncoded
    @POST("secured/approveStartCharge")
    Call<ControllerResponse<OperationResponse>> approveStartCharge(@Field("stationSocketId") Long stationSocketId, @Field("client") FacadeChargeTransactionInitiator client, @Field("cardNumber") String cardNumber);

    @FormUrlEncoded
    @POST("secured/startChargeNow")
    Call<ControllerResponse<OperationResponse>> startChargeNow(@Field("stationSocketId") Long stationSocketId);

    /**
     * reserveSocket and findReservationsBySocketId both post the same ReservationRequest type as a
     * request body rather than as form fields.
     */
    @POST("secured/reserveSocket")
    Call<ControllerResponse<StationReservationDto>> reserveSocket(@Body ReservationRequest reservationRequest);

    @POST("secured/findReservationsBySocketId")
    Call<ControllerResponse<StationReservationLiteDto>> findReservationsBySocketId(@Body ReservationRequest reservationRequest);

    /**
     * The socket id is put into the URL path, and Retrofit rejects a null path value with an
     * IllegalArgumentException.
     */
    @GET("secured/sockets/{stationSocketId}/cards")
    @RequestRetry
    Call<ControllerResponse<CustomerCardsResponse>> findCustomerSocketCards(@Path("stationSocketId") Long stationSocketId);

    /**
     * This path has neither the public/ nor the secured/ prefix, so it resolves directly under the
     * base URL.
     */
    @RequestRetry
    @FormUrlEncoded
    @POST("startRfidCardEnrollment")
    Call<ControllerResponse<OperationResponse>> startRfidCardEnrollment(@Field("stationSocketId") Long stationSocketId);

    @FormUrlEncoded
    @POST("secured/autoChargeEnrollment")
    @RequestRetry
    Call<ControllerResponse<OperationResponse>> autoChargeEnrollment(@Field("stationSocketId") Long stationSocketId);

    /**
     * The plain and WithUuid approvals post the same request type to different paths, and both
     * return an ApproveStartChargeResponse.
     */
    @POST("public/approveOneTimePaymentStartCharge")
    Call<ControllerResponse<ApproveStartChargeResponse>> approveOneTimePaymentStartCharge(@Body ApproveOneTimePaymentStartChargeRequest req);

    @POST("public/approveOneTimePaymentStartChargeWithUuid")
    Call<ControllerResponse<ApproveStartChargeResponse>> approveOneTimePaymentStartChargeWithUuid(@Body ApproveOneTimePaymentStartChargeRequest req);

    @FormUrlEncoded
    @POST("public/oneTimePaymentStopCharge")
    Call<ControllerResponse<OperationResponse>> oneTimePaymentStopCharge(@Field("uuid") String uuid);

    @FormUrlEncoded
    @RequestRetry
    @POST("public/findCurrentAnonymousUserTransactionStartTimeWithInfo")
    Call<ControllerResponse<ChargeTransactionDurationAndBoostDto>> findCurrentAnonymousUserTransactionStartTimeWithInfo(@Field("uuid") String uuid);

    /**
     * The leading slash makes Retrofit resolve this path from the host root, so the base URL's own
     * path is dropped and apiServer/ is written out in full.
     */
    @FormUrlEncoded
    @RequestRetry
    @POST("/apiServer/secured/findCurrentTransactionStartTimeWithInfo")
    Call<ControllerResponse<ChargeTransactionDurationAndBoostDto>> findCurrentTransactionStartTimeWithInfo(@Field("stationSocketId") Long stationSocketId);

    @FormUrlEncoded
    @POST("secured/chargeFullSpeed")
    Call<ControllerResponse<OperationResponse>> chargeFullSpeed(@Field("stationSocketId") Long stationSocketId);
}
