/*
 * Declares Retrofit endpoints for stored billing cards, for posting 3-D Secure results back to the
 * server, and for fetching the payment methods of five clearing houses. The card calls use secured
 * paths, the 3-D Secure calls share one public path, and the clearing-house calls use paths
 * outside both prefixes. Each method only builds a Call, and running it is the caller's job.
 */
package com.zalvadex.mobile.core.client;

import com.zalvadex.mobile.core.client.http.RequestRetry;
import com.zalvadex.mobile.core.model.api.NetsPaymentMethodDto;
import com.zalvadex.mobile.core.model.api.billing.card.BillingCardDto;
import com.zalvadex.mobile.core.model.api.billing.card.BillingPending3dsDataDto;
import com.zalvadex.mobile.libraries.model.api.ControllerResponse;
import com.zalvadex.mobile.libraries.model.api.enums.Currency;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

@Deprecated
public interface PaymentMethodsApiService {

    /**
     * Only this card-list read is marked RequestRetry; none of the card writes below is.
     */
    @POST("secured/findBillingCards")
    @RequestRetry
    Call<ControllerResponse<List<BillingCardDto>>> findBillingCards();

    /**
     * The card id travels as a form field, and Retrofit omits it when it is null.
     */
    @FormUrlEncoded
    @POST("secured/setBillingCardAsDefault")
    Call<ControllerResponse<Boolean>> setBillingCardAsDefault(@Field("billingCardId") Long billingCardId);

    @POST("secured/updateBillingCard")
    Call<ControllerResponse<BillingCardDto>> updateBillingCard(@Body BillingCardDto billingCardDto);

    @FormUrlEncoded
    @POST("secured/deleteBillingCard")
    Call<ControllerResponse<Boolean>> deleteBillingCard(@Field("billingCardId") Long billingCardId);

    /**
     * The four handle3ds methods all post to public/handle3dsRedirect and differ only in their
     * form fields: threeDSResult alone, a challenge result or a fingerprint each paired with
     * paymentData, or MD with PaRes.
     */
    @FormUrlEncoded
    @POST("public/handle3dsRedirect")
    Call<ControllerResponse<BillingPending3dsDataDto>> handle3dsThreeDsResult(@Field("threeDSResult") String threeDSResult);

    @FormUrlEncoded
    @POST("public/handle3dsRedirect")
    Call<ControllerResponse<BillingPending3dsDataDto>> handle3dsChallengeResult(@Field("threeds2.challengeResult") String threeds2ChallengeResult, @Field("paymentData") String paymentData);

    @FormUrlEncoded
    @POST("public/handle3dsRedirect")
    Call<ControllerResponse<BillingPending3dsDataDto>> handle3dsFingerprint(@Field("threeds2.fingerprint") String threeds2Fingerprint, @Field("paymentData") String paymentData);

    @FormUrlEncoded
    @POST("public/handle3dsRedirect")
    Call<ControllerResponse<BillingPending3dsDataDto>> handle3dsMdPaRes(@Field("MD") String MD, @Field("PaRes") String PaRes);

    /**
     * The five clearing-house methods share the same four form fields and differ only in the
     * provider segment of the path; they return the raw response as a String, without the
     * ControllerResponse wrapper.
     */
    @FormUrlEncoded
    @POST("clearingHouse/ADYEN/paymentMethods")
    Call<String> getAdyenPaymentMethods(@Field("entityType") String entityType, @Field("currency") Currency currency, @Field("countryIso2Code") String countryIso2Code, @Field("stationOwnerId") Long stationOwnerId);

    @FormUrlEncoded
    @POST("clearingHouse/BRAIN_TREE/paymentMethods")
    Call<String> getBrainTreePaymentMethods(@Field("entityType") String entityType, @Field("currency") Currency currency, @Field("countryIso2Code") String countryIso2Code, @Field("stationOwnerId") Long stationOwnerId);

    @FormUrlEncoded
    @POST("clearingHouse/STRIPE/paymentMethods")
    Call<String> getStripePaymentMethods(@Field("entityType") String entityType, @Field("currency") Currency currency, @Field("countryIso2Code") String countryIso2Code, @Field("stationOwnerId") Long stationOwnerId);

    /**
     * Only Nets is read into a NetsPaymentMethodDto instead of a String.
     */
    @FormUrlEncoded
    @POST("clearingHouse/NETS_NETAXEPT/paymentMethods")
    Call<NetsPaymentMethodDto> getNetsPaymentMethods(@Field("entityType") String entityType, @Field("currency") Currency currency, @Field("countryIso2Code") String countryIso2Code, @Field("stationOwnerId") Long stationOwnerId);

    @FormUrlEncoded
    @POST("clearingHouse/MONERIS/paymentMethods")
    Call<String> getMonerisPaymentMethods(@Field("entityType") String entityType, @Field("currency") Currency currency, @Field("countryIso2Code") String countryIso2Code, @Field("stationOwnerId") Long stationOwnerId);
}
