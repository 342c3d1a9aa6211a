package com.zalvadex.mobile.core.client;

import com.fasterxml.jackson.databind.ObjectMapper;

import okhttp3.OkHttpClient;

/**
 * Api wrapper that contains all billing plans api service method
 */
public class BillingPlansApi extends BaseApi {

    public BillingPlansApiService service;

    @Override
    public final void init(String url, ObjectMapper objectMapper, OkHttpClient httpClient) {
        // Order matters: super.init creates retrofit, which createService needs to build
        // service.
        super.init(url, objectMapper, httpClient);
        service = createService(BillingPlansApiService.class);
    }
}
