/*
 * Retrofit service for ordering, finding, reassigning, reporting, activating, suspending and
 * deleting cards. No method here carries RequestRetry, so createService registers no retry counts
 * for it. Only orderCard registers a timeout.
 */
package com.zalvadex.mobile.core.client;

import com.zalvadex.mobile.core.client.http.RequestTimeout;
import com.zalvadex.mobile.core.model.api.query.CardQueryInfo;
import com.zalvadex.mobile.core.model.api.user.CardDto;
import com.zalvadex.mobile.libraries.model.api.ControllerResponse;
import com.zalvadex.mobile.libraries.model.api.enums.CardStatus;
import com.zalvadex.mobile.libraries.model.api.enums.FormFactor;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface CardsApiService {
    /**
     * createService stores 90000 in BaseApi.timeouts under /apiServer/secured/orderCard.
     * FormFactor is passed as a form field.
     */
    @RequestTimeout(90000)
    @FormUrlEncoded
    @POST("secured/orderCard")
    Call<ControllerResponse<CardDto>> orderCard(@Field("billingCustomerContractId") Long billingCustomerContractId, @Field("customerDetailId") Long customerDetailId, @Field("formFactor") FormFactor formFactor);//return CardDto

    /**
     * The query object travels as a JSON request body rather than as form fields.
     */
    @POST("secured/findCardsWithQueryInfo")
    Call<ControllerResponse<List<CardDto>>> findCardsWithQueryInfo(@Body CardQueryInfo cardQueryInfo); // return List<CardDto>

    @FormUrlEncoded
    @POST("secured/reassignCard")
    Call<ControllerResponse<CardDto>> reassignCard(@Field("cardId") Long cardId, @Field("oldCustomerDetailId") Long oldcustomerDetailId, @Field("newCustomerDetailId") Long newCustomerDetailId); //return CardDto

    /**
     * The cardStatus enum and the comments text are sent as form fields alongside the card id.
     */
    @FormUrlEncoded
    @POST("secured/reportCard")
    Call<ControllerResponse<CardDto>> reportCard(@Field("cardId") Long cardId, @Field("cardStatus") CardStatus cardStatus, @Field("comments") String comments); //return CardDto

    @FormUrlEncoded
    @POST("secured/activateCard")
    Call<ControllerResponse<CardDto>> activateCard(@Field("cardId") Long cardId, @Field("visibleNumber") String visibleNumber); //return CardDto

    @FormUrlEncoded
    @POST("secured/deleteByVehicleId")
    Call<ControllerResponse<Object>> deleteByVehicleId(@Field("cardId") Long cardId);

    @FormUrlEncoded
    @POST("secured/putMemberCardInSuspendStatus")
    Call<ControllerResponse<CardDto>> putMemberCardInSuspendStatus(@Field("cardId") Long cardId, @Field("comment") String comment);

    /**
     * Takes no parameters, so no FormUrlEncoded is needed. The answer comes back as a Boolean.
     */
    @POST("secured/findCustomerHasActiveAutoChargeVehicleCards")
    Call<ControllerResponse<Boolean>> findCustomerHasActiveAutoChargeVehicleCards(); //return Boolean
}
