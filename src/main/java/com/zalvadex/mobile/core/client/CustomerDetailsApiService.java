/*
 * Retrofit service for the customer profile and its members. createService stores retry counts
 * only for findCustomerMembers and findCustomerDetail, under "/apiServer/" plus each path.
 */
package com.zalvadex.mobile.core.client;

import com.zalvadex.mobile.core.client.http.RequestRetry;
import com.zalvadex.mobile.core.model.api.user.CustomerDetailDto;
import com.zalvadex.mobile.core.model.api.user.ProfileDetailsUpdateFormDto;
import com.zalvadex.mobile.libraries.model.api.ControllerResponse;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface CustomerDetailsApiService {

    /**
     * Its retry count is stored under /apiServer/secured/findCustomerMembers.
     */
    @POST("secured/findCustomerMembers")
    @RequestRetry
    Call<ControllerResponse<List<CustomerDetailDto>>> findCustomerMembers(); // return List<CustomerDetailDto>

    @POST("secured/createCustomerMember")
    Call<ControllerResponse<CustomerDetailDto>> createCustomerMember(@Body CustomerDetailDto customerDetail); //returns CustomerDetailDto

    /**
     * This is the one public path in the service, while every other method uses a secured path. It
     * reuses CustomerDetailDto as its body.
     */
    @POST("public/validateOtpPersonalDetails")
    Call<ControllerResponse<Object>> validateOtpPersonalDetails(@Body CustomerDetailDto customerDetail);


    @POST("secured/updateCustomerMember")
    Call<ControllerResponse<CustomerDetailDto>> updateCustomerMember(@Body CustomerDetailDto customerDetail); // return CustomerDetailDto

    /**
     * Sends only the member id, as a form field. The payload comes back untyped.
     */
    @FormUrlEncoded
    @POST("secured/deleteCustomerMember")
    Call<ControllerResponse<Object>> deleteCustomerMember(@Field("customerDetailId") Long customerDetailId);

    @FormUrlEncoded
    @POST("secured/resendMemberInvitation")
    Call<ControllerResponse<Object>> resendMemberInvitation(@Field("customerDetailId") Long customerDetailId);


    /**
     * Takes no parameters or body, so which user it acts on depends only on the request itself.
     */
    @POST("secured/deleteUserByCustomerRequest")
    Call<ControllerResponse<Object>> deleteUserByCustomerRequest();

    /**
     * This gives the /apiServer/secured/findCustomerDetail mapping in BaseApi.retryCounts.
     */
    @RequestRetry
    @POST("secured/findCustomerDetail")
    Call<ControllerResponse<CustomerDetailDto>> findCustomerDetail();

    /**
     * Profile changes go in their own form DTO as a JSON body, and the updated CustomerDetailDto
     * comes back.
     */
    @POST("secured/updateProfile")
    Call<ControllerResponse<CustomerDetailDto>> updateProfile(@Body ProfileDetailsUpdateFormDto profileDetails);

}
