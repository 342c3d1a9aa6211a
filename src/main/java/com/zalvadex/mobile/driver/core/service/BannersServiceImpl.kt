/*
 * Fetches the landing-page banners and hides a banner by id through BannersApiService. Each call
 * is wrapped in a safe API helper, so failures come back as result values, not exceptions.
 */
package com.zalvadex.mobile.driver.core.service

import app.dispatch.CallbackDispatcher
import com.zalvadex.mobile.core.client.BannersApiService
import com.zalvadex.mobile.core.service.SystemPreferencesService
import com.zalvadex.mobile.libraries.model.app.banner.Banner
import com.zalvadex.mobile.libraries.model.app.network.NotNullResult
import com.zalvadex.mobile.libraries.model.app.network.mapNotNullResult
import com.zalvadex.mobile.libraries.model.app.network.safeApiCall
import com.zalvadex.mobile.libraries.model.app.network.safeNotNullApiCall

class BannersServiceImpl(
    private val bannersService: BannersApiService,
    val preferencesService: SystemPreferencesService
) : BannersService {

    /**
     * Any failure from the API call is handled by safeNotNullApiCall. CallbackDispatcher turns the
     * banners into Banner items.
     */
    override suspend fun getBanners(): NotNullResult<List<Banner>> = safeNotNullApiCall {
        bannersService.getBanners()
    }.mapNotNullResult { CallbackDispatcher(this, 14).invoke(it) as List<Banner> }

    /**
     * The result is whatever safeApiCall returns. The interface expects it to be
     * NetworkResult<Any?>.
     */
    override suspend fun hideBanner(id: Long) = safeApiCall { bannersService.hideBanner(id) }
}
