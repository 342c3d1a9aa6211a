/*
 * Exposes a PlacesApiService proxy that init builds after BaseApi's setup; the field is null until
 * init has run.
 */
package com.zalvadex.mobile.core.client;

import com.fasterxml.jackson.databind.ObjectMapper;

import okhttp3.OkHttpClient;

public class PlacesApi extends BaseApi {
    public PlacesApiService placesApiService;

    @Override
    public final void init(String baseUrl, ObjectMapper objectMapper, OkHttpClient okHttpClient) {
        super.init(baseUrl, objectMapper, okHttpClient);
        placesApiService = createService(PlacesApiService.class);
    }
}
