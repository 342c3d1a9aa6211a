/*
 * Wraps BillingTransactionsApiService. init builds the Retrofit instance in BaseApi.init first,
 * then creates the service from it.
 */
package com.zalvadex.mobile.core.client;

import com.fasterxml.jackson.databind.ObjectMapper;

import okhttp3.OkHttpClient;

/**
 * Api wrapper that contains all billing transactions api service method
 */
public class BillingTransactionsApi extends BaseApi {

    public BillingTransactionsApiService billingTransactionsApiService;

    @Override
    public final void init(String url, ObjectMapper objectMapper, OkHttpClient httpClient) {
        // This must run before createService, which calls retrofit.create and would throw on a
        // null retrofit.
        super.init(url, objectMapper, httpClient);
        billingTransactionsApiService = createService(BillingTransactionsApiService.class);
    }
}
