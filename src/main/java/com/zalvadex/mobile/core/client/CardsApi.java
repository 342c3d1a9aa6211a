/*
 * Wraps CardsApiService. super.init must run first so that createService has a Retrofit instance.
 */
package com.zalvadex.mobile.core.client;

import com.fasterxml.jackson.databind.ObjectMapper;

import okhttp3.OkHttpClient;

/**
 * Api wrapper that contains all card api service method
 */
public class CardsApi extends BaseApi {

    public CardsApiService cardsApiService;

    @Override
    public final void init(String url, ObjectMapper objectMapper, OkHttpClient httpClient) {
        super.init(url, objectMapper, httpClient);
        cardsApiService = createService(CardsApiService.class);
    }
}
