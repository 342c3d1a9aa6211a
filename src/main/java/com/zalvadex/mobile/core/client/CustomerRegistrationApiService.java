/*
 * Declares the Retrofit endpoints for public customer sign-up: looking up an invited member by
 * token, pre-registering and registering a customer or an invited member, listing currencies, and
 * validating a VIN, plan eligibility or an OEM card number. Each method returns an unexecuted Call
 * whose result is wrapped in a ControllerResponse, and nothing is sent until the caller executes
 * or enqueues it.
 */
package com.zalvadex.mobile.core.client;

import com.zalvadex.mobile.core.client.http.RequestRetry;
import com.zalvadex.mobile.core.client.http.RequestTimeout;
import com.zalvadex.mobile.core.model.api.user.BillingSpCurrencyDto;
import com.zalvadex.mobile.core.model.api.user.CustomerDetailDto;
import com.zalvadex.mobile.core.model.api.user.CustomerRegistrationFormDto;
import com.zalvadex.mobile.driver.core.model.RegisterMemberRequest;
import com.zalvadex.mobile.libraries.model.api.ControllerResponse;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface CustomerRegistrationApiService {

    /**
     * FormUrlEncoded sends the token as a form field instead of a request body, and Retrofit
     * leaves a null token out of the form.
     */
    @RequestRetry
    @FormUrlEncoded
    @POST("public/findInvitedMemberByToken")
    Call<ControllerResponse<CustomerDetailDto>> findInvitedMemberByToken(@Field("token") String token);

    @POST("public/preRegisterCustomerDetail")
    Call<ControllerResponse<Object>> preRegisterCustomerDetail(@Body CustomerDetailDto customerDetail);

    /**
     * Both registration calls carry a RequestTimeout of 90000 and, unlike the two lookups, no
     * RequestRetry mark.
     */
    @RequestTimeout(value = 90000)
    @POST("public/registerCustomer")
    Call<ControllerResponse<CustomerRegistrationFormDto>> registerCustomer(@Body CustomerRegistrationFormDto customerRegistrationFormDto);

    @RequestTimeout(value = 90000)
    @POST("public/registerMemberWithToken")
    Call<ControllerResponse<CustomerDetailDto>> registerMemberWithToken(@Body RegisterMemberRequest registerMemberRequest);

    @RequestRetry
    @POST("public/findAvailableCurrencies")
    Call<ControllerResponse<List<BillingSpCurrencyDto>>> findAvailableCurrencies();

    @FormUrlEncoded
    @POST("public/validateVINNumber")
    Call<ControllerResponse<Object>> validateVinNumber(@Field("vinNumber") String vinNumber);

    /**
     * The Java parameter is named customerEligibilityField, but it is sent under the form key
     * customerEligibilityValue.
     */
    @FormUrlEncoded
    @POST("public/validatePlanEligibility")
    Call<ControllerResponse<Object>>  validatePlanEligibility(@Field("billingPlanId") Long billingPlanId, @Field("customerEligibilityValue") String customerEligibilityField);

    @POST("public/validateOemCardNumber")
    Call<ControllerResponse<Object>>  validateOemCardNumber(@Body CustomerRegistrationFormDto customerRegistrationFormDto);

}
