/*
 * Declares two retried Retrofit calls for places: a POST of a query object that returns matching
 * places, and a GET that returns one place's details.
 */
package com.zalvadex.mobile.core.client;

import com.zalvadex.mobile.core.client.http.RequestRetry;
import com.zalvadex.mobile.core.model.api.query.SiteMapDataQueryInfo;
import com.zalvadex.mobile.libraries.model.api.ControllerResponse;
import com.zalvadex.mobile.libraries.model.api.geo.DataPlaceDto;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface PlacesApiService {

    @POST("public/findPlacesByQuery")
    @RequestRetry
    Call<ControllerResponse<List<DataPlaceDto>>> findPlacesByQuery(@Body SiteMapDataQueryInfo queryInfo);

    /**
     * GET puts reference in the query string, and a null reference is left out of the URL.
     */
    @GET("public/findPlaceDetails")
    @RequestRetry
    Call<ControllerResponse<DataPlaceDto>> findPlaceDetails(@Query("reference") String reference);
}
