/*
 * Gives callers a SitesApiService proxy, built by the final init once BaseApi has been set up; the
 * field is null before that.
 */
package com.zalvadex.mobile.core.client;

import com.fasterxml.jackson.databind.ObjectMapper;

import okhttp3.OkHttpClient;

public class SitesApi extends BaseApi {
    public SitesApiService sitesApiService;

    @Override
    public final void init(String baseUrl, ObjectMapper objectMapper, OkHttpClient okHttpClient) {
        super.init(baseUrl, objectMapper, okHttpClient);
        sitesApiService = createService(SitesApiService.class);
    }
}
