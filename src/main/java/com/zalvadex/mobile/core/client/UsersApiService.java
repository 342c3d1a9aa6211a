/*
 * Declares the user and session endpoints: driver login, logout, consent data and updates,
 * password recovery and device unregistration. Each call returns a ControllerResponse envelope,
 * and its relative path is resolved against the server host given to the owning API class's init.
 */
package com.zalvadex.mobile.core.client;

import com.zalvadex.mobile.core.model.api.user.CustomerDetailDto;
import com.zalvadex.mobile.core.model.api.user.SimpleUserDto;
import com.zalvadex.mobile.libraries.model.api.ControllerResponse;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Headers;
import retrofit2.http.POST;

public interface UsersApiService {

    /**
     * Form-encoded login that uses Spring Security's form-login field names. The remember-me flag
     * travels as a string field, and the extra X-JSON header is sent on this call only.
     */
    @FormUrlEncoded
    @Headers("X-JSON: TYPED")
    @POST("j_spring_security_check_driver")
    Call<ControllerResponse<SimpleUserDto>> loginDriver(@Field("j_username") String username,
                                                        @Field("j_password") String password,
                                                        @Field("_spring_security_remember_me") String rememberMe);

    @POST("j_spring_security_logout")
    Call<ControllerResponse<Object>> logout();

    /**
     * Takes no parameters, so the server has to identify the customer from the request alone.
     */
    @POST("secured/getLoggedInCustomerDetailConsentData")
    Call<ControllerResponse<CustomerDetailDto>> getLoggedInCustomerDetailConsentData();

    @FormUrlEncoded
    @POST("public/sendForgotPasswordNotification")
    Call<ControllerResponse<Object>> sendForgotPasswordNotification(@Field("email") String email,
                                                            @Field("deviceToken") String deviceToken);

    /**
     * The token parameter has no default, so the caller must already hold it before setting the
     * new password.
     */
    @FormUrlEncoded
    @POST("public/setPasswordForUserWhichForgotPassword")
    Call<ControllerResponse<Object>> setPasswordForUserWhichForgotPassword(@Field("token") String token,
                                                                  @Field("newPassword") String newPassword);

    @FormUrlEncoded
    @POST("secured/updatePendingConsent")
    Call<ControllerResponse<CustomerDetailDto>> updatePendingConsent(@Field("userAcceptedProfiling") Boolean userAcceptedProfiling,
                                                  @Field("userAcceptedTermsAndConditions") Boolean userAcceptedTermsAndConditions,
                                                  @Field("userAcceptedMarketing") Boolean userAcceptedMarketing);

    /**
     * The device to unregister is named only by its token id.
     */
    @FormUrlEncoded
    @POST("secured/unregisterDeviceFromUser")
    Call<ControllerResponse<Object>> unregisterDeviceFromUser(@Field("tokenId") String tokenId);
}
