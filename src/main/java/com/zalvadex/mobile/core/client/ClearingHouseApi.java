/*
 * Wraps ClearingHouseApiService. init builds Retrofit in BaseApi.init before createService uses it
 * to create the service.
 */
package com.zalvadex.mobile.core.client;

import com.fasterxml.jackson.databind.ObjectMapper;

import okhttp3.OkHttpClient;

/**
 * Api wrapper that contains all clearing house api service method
 *
 */
public class ClearingHouseApi extends BaseApi {

    public ClearingHouseApiService clearingHouseApiService;

    @Override
    public final void init(String url, ObjectMapper objectMapper, OkHttpClient httpClient) {
        super.init(url, objectMapper, httpClient);
        clearingHouseApiService = createService(ClearingHouseApiService.class);
    }
}
