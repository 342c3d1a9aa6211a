package com.zalvadex.mobile.core.client;

import com.fasterxml.jackson.databind.ObjectMapper;

import okhttp3.OkHttpClient;

public class StatesApi extends BaseApi {
    public StatesApiService service;

    /**
     * service is null until init runs. init is final, so it always creates it.
     */
    @Override
    public final void init(String baseUrl, ObjectMapper objectMapper, OkHttpClient okHttpClient) {
        super.init(baseUrl, objectMapper, okHttpClient);
        service = createService(StatesApiService.class);
    }
}
