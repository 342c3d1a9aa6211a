/*
 * Retrofit service holding the single tax office code lookup, created by B2bTaxApi through
 * BaseApi.createService.
 */
package com.zalvadex.mobile.core.client;

import com.zalvadex.mobile.libraries.model.api.ControllerResponse;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface B2bTaxApiService {

    /**
     * Sends the country code as a form field and expects the codes back as a string-to-string map.
     */
    @FormUrlEncoded
    @POST("public/findTaxOfficeCodes")
    Call<ControllerResponse<Map<String, String>>> findTaxOfficeCodes(@Field("countryIso3Code") String countryIso3Code);

}
