/*
 * Wraps CarModelManufacturersApiService. init creates the Retrofit instance through BaseApi.init
 * and then builds the service, which registers its retry settings.
 */
package com.zalvadex.mobile.core.client;

import com.fasterxml.jackson.databind.ObjectMapper;

import okhttp3.OkHttpClient;

/**
 * Api wrapper that contains all carModelManufacturers api service method
 */
public class CarModelManufacturersApi extends BaseApi {

    public CarModelManufacturersApiService carModelManufacturersApiService;

    @Override
    public final void init(String url, ObjectMapper objectMapper, OkHttpClient httpClient) {
        super.init(url, objectMapper, httpClient);
        // This depends on the retrofit field assigned by super.init on the line above.
        carModelManufacturersApiService = createService(CarModelManufacturersApiService.class);
    }
}
