/*
 * Wraps CustomerDetailsApiService. super.init has to run first so that createService has a
 * Retrofit instance.
 */
package com.zalvadex.mobile.core.client;

import com.fasterxml.jackson.databind.ObjectMapper;

import okhttp3.OkHttpClient;

/**
 * Api wrapper that contains all customerDetails api service method
 */
public class CustomerDetailsApi extends BaseApi {

    public CustomerDetailsApiService service;

    @Override
    public final void init(String url, ObjectMapper objectMapper, OkHttpClient httpClient) {
        super.init(url, objectMapper, httpClient);
        service = createService(CustomerDetailsApiService.class);
    }
}
