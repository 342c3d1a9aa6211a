/*
 * Deprecated Retrofit service that creates, updates and deletes customer cars.
 */
package com.zalvadex.mobile.core.client;

import com.zalvadex.mobile.core.model.api.user.CustomerCarDto;
import com.zalvadex.mobile.libraries.model.api.ControllerResponse;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

@Deprecated
public interface CustomerCarsApiService {

    /**
     * The whole CustomerCarDto is sent as the JSON body. Creating and updating both return the
     * resulting car.
     */
    @POST("secured/createCustomerCar")
    Call<ControllerResponse<CustomerCarDto>> createCustomerCar(@Body CustomerCarDto customerCar); //  returns CustomerCarDto

    @POST("secured/updateCustomerCar")
    Call<ControllerResponse<CustomerCarDto>> updateCustomerCar(@Body CustomerCarDto customerCar); // returns CustomerCarDto

    /**
     * Deletion sends only the id, as a form field. Its response payload is untyped.
     */
    @FormUrlEncoded
    @POST("secured/deleteCustomerCar")
    Call<ControllerResponse<Object>> deleteCustomerCar(@Field("customerCarId") Long customerCarId);

}
