/*
 * Declares one retried Retrofit POST with no parameters that returns a list of UsaStateDto wrapped
 * in a ControllerResponse.
 */
package com.zalvadex.mobile.core.client;

import com.zalvadex.mobile.core.client.http.RequestRetry;
import com.zalvadex.mobile.core.model.api.address.UsaStateDto;
import com.zalvadex.mobile.libraries.model.api.ControllerResponse;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.POST;

public interface StatesApiService {

    @POST("public/findAllStates")
    @RequestRetry
    Call<ControllerResponse<List<UsaStateDto>>> findAllStates();
}
