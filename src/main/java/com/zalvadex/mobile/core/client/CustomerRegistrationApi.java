/*
 * Wraps CustomerRegistrationApiService. init lets BaseApi.init build Retrofit with the base url,
 * the mapper and the client, then creates the service from it.
 */
package com.zalvadex.mobile.core.client;

import com.fasterxml.jackson.databind.ObjectMapper;

import okhttp3.OkHttpClient;

/**
 * Api wrapper that contains all customer registration api service method
 *
 */
public class CustomerRegistrationApi extends BaseApi {

    public CustomerRegistrationApiService customerRegistrationApiService;

    @Override
    public final void init(String url, ObjectMapper objectMapper, OkHttpClient httpClient) {
        super.init(url, objectMapper, httpClient);
        // This must follow super.init, because createService calls retrofit.create on the instance
        // built there.
        customerRegistrationApiService = createService(CustomerRegistrationApiService.class);
    }
}
