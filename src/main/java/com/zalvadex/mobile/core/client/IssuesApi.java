/*
 * Wraps BaseApi so that init, after the base setup, builds the IssuesApiService proxy into a
 * public field that stays null before init.
 */
package com.zalvadex.mobile.core.client;

import com.fasterxml.jackson.databind.ObjectMapper;

import okhttp3.OkHttpClient;

public class IssuesApi extends BaseApi {
    public IssuesApiService issuesApiService;

    @Override
    public final void init(String baseUrl, ObjectMapper objectMapper, OkHttpClient okHttpClient) {
        super.init(baseUrl, objectMapper, okHttpClient);
        issuesApiService = createService(IssuesApiService.class);
    }
}
