/*
 * OkHttp interceptor that applies a per-path timeout from BaseApi.timeouts, read as milliseconds,
 * to the connect, read and write steps together. For example, a path mapped to 20000 gets 20
 * seconds for all three. Unlisted paths keep the chain's current timeouts.
 */
package com.zalvadex.mobile.core.client.http;

import com.zalvadex.mobile.core.client.BaseApi;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

@SuppressWarnings({"ConstantConditions", "WeakerAccess", "unused", "FieldCanBeLocal", "ConstantConditions", "ConstantConditions"})
public class TimeoutInterceptor implements Interceptor {

    @Override
    public final Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        int connectTimeout = chain.connectTimeoutMillis();
        int readTimeout = chain.readTimeoutMillis();
        int writeTimeout = chain.writeTimeoutMillis();

        Integer timeout = null;

        // The lookup uses the raw path only, so the same path with different query strings shares
        // one timeout.
        String requestPath = request.url().uri().getRawPath();
        if (requestPath != null && BaseApi.timeouts.containsKey(requestPath)) {
            timeout = BaseApi.timeouts.get(requestPath);
        }

        if (timeout != null) {
            connectTimeout = timeout;
            readTimeout = timeout;
            writeTimeout = timeout;
        }

        return chain
                .withConnectTimeout(connectTimeout, TimeUnit.MILLISECONDS)
                .withReadTimeout(readTimeout, TimeUnit.MILLISECONDS)
                .withWriteTimeout(writeTimeout, TimeUnit.MILLISECONDS)
                .proceed(request);
    }
}
