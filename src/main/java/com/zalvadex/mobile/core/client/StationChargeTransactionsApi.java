/*
 * Builds the StationChargeTransactionsApiService proxy in init, after the BaseApi setup; because
 * init is final, no subclass can leave the field unset once init has run.
 */
package com.zalvadex.mobile.core.client;

import com.fasterxml.jackson.databind.ObjectMapper;

import okhttp3.OkHttpClient;

public class StationChargeTransactionsApi extends BaseApi {
    public StationChargeTransactionsApiService stationChargeTransactionsApiService;

    @Override
    public final void init(String baseUrl, ObjectMapper objectMapper, OkHttpClient okHttpClient) {
        super.init(baseUrl, objectMapper, okHttpClient);
        stationChargeTransactionsApiService = createService(StationChargeTransactionsApiService.class);
    }
}
