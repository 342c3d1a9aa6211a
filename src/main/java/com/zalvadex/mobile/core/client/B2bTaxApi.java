package com.zalvadex.mobile.core.client;

import com.fasterxml.jackson.databind.ObjectMapper;

import okhttp3.OkHttpClient;

/**
 * Api wrapper that contains all b2b tax api service method
 *
 */
public class B2bTaxApi extends BaseApi {

    public B2bTaxApiService service;

    @Override
    public final void init(String url, ObjectMapper objectMapper, OkHttpClient httpClient) {
        // super.init must run first, because createService builds the service from the retrofit it
        // sets.
        super.init(url, objectMapper, httpClient);
        service = createService(B2bTaxApiService.class);
    }
}
