/*
 * Retrofit service with one public call listing all car model manufacturers.
 */
package com.zalvadex.mobile.core.client;

import com.zalvadex.mobile.core.client.http.RequestRetry;
import com.zalvadex.mobile.core.model.api.user.CarModelManufacturerDto;
import com.zalvadex.mobile.libraries.model.api.ControllerResponse;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.POST;

public interface CarModelManufacturersApiService {

    /**
     * createService stores this call's retry count under
     * /apiServer/public/findAllCarModelManufacturers.
     */
    @POST("public/findAllCarModelManufacturers")
    @RequestRetry
    Call<ControllerResponse<List<CarModelManufacturerDto>>> findAllCarModelManufacturers(); // return List<CarModelManufacturerDto>

}
