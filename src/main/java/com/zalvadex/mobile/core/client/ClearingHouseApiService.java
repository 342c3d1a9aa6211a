/*
 * Retrofit service for checking a payment gateway response token. The result is a registration
 * form.
 */
package com.zalvadex.mobile.core.client;

import com.zalvadex.mobile.core.model.api.enums.ExternalPaymentGatewayType;
import com.zalvadex.mobile.core.model.api.user.CustomerRegistrationFormDto;
import com.zalvadex.mobile.libraries.model.api.ControllerResponse;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Path;

public interface ClearingHouseApiService {

    /**
     * The gateway enum fills the {paymentGatewayType} path segment and guid goes in the form body.
     * createService registers nothing, because the method has no retry or timeout annotation.
     */
    @FormUrlEncoded
    @POST("clearingHouse/{paymentGatewayType}/checkResponseToken")
    Call<ControllerResponse<CustomerRegistrationFormDto>> checkResponseToken(@Path("paymentGatewayType") ExternalPaymentGatewayType externalPaymentGatewayType, @Field("guid") String guid); //return CustomerRegistrationFormDto

}
