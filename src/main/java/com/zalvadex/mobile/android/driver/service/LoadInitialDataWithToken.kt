/*
 * Forwards token and forceUpdate unchanged to loadInitialData on the service.
 */
package com.zalvadex.mobile.android.driver.service

internal suspend fun InitialLoadingService.loadInitialDataWithToken(token: String?, forceUpdate: Boolean) {
    loadInitialData(token, forceUpdate)
}
