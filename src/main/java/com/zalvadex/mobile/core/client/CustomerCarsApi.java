package com.zalvadex.mobile.core.client;

import com.fasterxml.jackson.databind.ObjectMapper;

import okhttp3.OkHttpClient;

/**
 * Api wrapper that contains all customer car api service method
 */
public class CustomerCarsApi extends BaseApi {

    public CustomerCarsApiService service;

    @Override
    public final void init(String url, ObjectMapper objectMapper, OkHttpClient httpClient) {
        // super.init sets retrofit before createService uses it. The service is built even though
        // the interface is deprecated.
        super.init(url, objectMapper, httpClient);
        service = createService(CustomerCarsApiService.class);
    }
}
