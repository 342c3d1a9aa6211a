/*
 * Declares Retrofit calls on secured paths for socket reservations: fetching reservation terms for
 * a socket, reserving a socket, listing the customer's reservations, and cancelling by socket id
 * or by reservation id. None of these methods is marked RequestRetry.
 */
package com.zalvadex.mobile.core.client;

import com.zalvadex.mobile.core.model.api.billing.BillingReservationDataDto;
import com.zalvadex.mobile.core.model.api.station.OperationResponse;
import com.zalvadex.mobile.core.model.api.station.StationReservationDto;
import com.zalvadex.mobile.libraries.model.api.ControllerResponse;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

@Deprecated
public interface ReservationApiService {

    @FormUrlEncoded
    @POST("secured/findReserveFutureTermDto")
    Call<ControllerResponse<BillingReservationDataDto>> findReserveFutureTerm(@Field("stationSocketId") Long stationSocketId, @Field("startReservationOn") Long startReservationOn, @Field("stopReservationOn") Long stopReservationOn);

    /**
     * isConfirmed is a primitive boolean, so it is always sent as true or false, while Retrofit
     * drops the nullable Long ids from the form when they are null.
     */
    @FormUrlEncoded
    @POST("secured/cancelSocketReservation")
    Call<ControllerResponse<OperationResponse>> cancelSocketReservation(@Field("stationSocketId") Long stationSocketId, @Field("isConfirmed") boolean isConfirmed);

    @POST("secured/findCustomerReservations")
    Call<ControllerResponse<List<StationReservationDto>>> findCustomerReservations();

    @FormUrlEncoded
    @POST("secured/cancelCustomerReservation")
    Call<ControllerResponse<OperationResponse>> cancelCustomerReservation(@Field("stationReservationId") Long stationReservationId, @Field("isConfirmed") boolean isConfirmed);

    /**
     * The method name leaves off the New suffix that the path carries, so callers use
     * reserveSocketNow while the request goes to reserveSocketNowNew.
     */
    @FormUrlEncoded
    @POST("secured/reserveSocketNowNew")
    Call<ControllerResponse<StationReservationDto>> reserveSocketNow(@Field("stationSocketId") Long stationSocketId, @Field("billingReservationTermsId") Long billingReservationTermsId);

    @FormUrlEncoded
    @POST("secured/findReserveNowTermsDtos")
    Call<ControllerResponse<List<BillingReservationDataDto>>> findReserveNowTermsDtos(@Field("stationSocketId") Long stationSocketId);

}
