/*
 * Wraps CouponApiService. The order in init is required because createService needs the retrofit
 * built by super.init.
 */
package com.zalvadex.mobile.core.client;

import com.fasterxml.jackson.databind.ObjectMapper;

import okhttp3.OkHttpClient;

/**
 * Api wrapper that contains all coupon api service method
 *
 */
public class CouponApi extends BaseApi {

    public CouponApiService couponApiService;

    @Override
    public final void init(String url, ObjectMapper objectMapper, OkHttpClient httpClient) {
        super.init(url, objectMapper, httpClient);
        couponApiService = createService(CouponApiService.class);
    }
}
