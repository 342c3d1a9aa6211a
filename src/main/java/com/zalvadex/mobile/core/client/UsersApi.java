/*
 * Binds the users endpoints to the shared client settings: init configures the base client first,
 * then builds usersService from it.
 */
package com.zalvadex.mobile.core.client;

import com.fasterxml.jackson.databind.ObjectMapper;

import okhttp3.OkHttpClient;

public class UsersApi extends BaseApi {

    public UsersApiService usersService;

    @Override
    public final void init(String serverHost, ObjectMapper objectMapper, OkHttpClient httpClient) {
        super.init(serverHost, objectMapper, httpClient);

        usersService = createService(UsersApiService.class);
    }
}
