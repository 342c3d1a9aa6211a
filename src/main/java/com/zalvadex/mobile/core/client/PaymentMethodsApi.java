/*
 * Holds the PaymentMethodsApiService proxy, which init creates right after BaseApi's own setup;
 * init is final, so no subclass can skip that step.
 */
package com.zalvadex.mobile.core.client;

import com.fasterxml.jackson.databind.ObjectMapper;

import okhttp3.OkHttpClient;

@Deprecated
public class PaymentMethodsApi extends BaseApi {
    public PaymentMethodsApiService paymentMethodsApiService;

    @Override
    public final void init(String baseUrl, ObjectMapper objectMapper, OkHttpClient okHttpClient) {
        super.init(baseUrl, objectMapper, okHttpClient);
        paymentMethodsApiService = createService(PaymentMethodsApiService.class);
    }
}
