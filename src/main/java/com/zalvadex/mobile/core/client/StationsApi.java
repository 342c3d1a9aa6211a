package com.zalvadex.mobile.core.client;

import com.fasterxml.jackson.databind.ObjectMapper;

import okhttp3.OkHttpClient;

@Deprecated
public class StationsApi extends BaseApi {

    public StationsApiService service;

    /**
     * service is null until this runs. Being final, init always creates it.
     */
    @Override
    public final void init(String baseUrl, ObjectMapper objectMapper, OkHttpClient okHttpClient) {
        super.init(baseUrl, objectMapper, okHttpClient);
        service = createService(StationsApiService.class);
    }
}
