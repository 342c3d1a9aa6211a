/*
 * Holds a SocketsApiService that is built only after the base init has received the base URL,
 * mapper and HTTP client.
 */
package com.zalvadex.mobile.core.client

import com.fasterxml.jackson.databind.ObjectMapper
import okhttp3.OkHttpClient

internal open class SocketsApi : BaseApi() {
    lateinit var service : SocketsApiService

    /**
     * Marked final so that subclasses of this open class cannot skip assigning service, which
     * otherwise throws on first read.
     */
    final override fun init(baseUrl: String?, mapper: ObjectMapper, httpClient: OkHttpClient) {
        super.init(baseUrl, mapper, httpClient)
        service = createService(SocketsApiService::class.java)
    }
}
