package com.zalvadex.mobile.driver.core.service

import com.zalvadex.mobile.core.client.BannersApiService
import com.zalvadex.mobile.core.service.SystemPreferencesService
import com.zalvadex.mobile.libraries.model.app.network.mapNotNullResult
import com.zalvadex.mobile.libraries.model.app.network.safeApiCall
import com.zalvadex.mobile.libraries.model.app.network.safeNotNullApiCall

class BannersServiceImpl(
    private val bannersService: BannersApiService,
    private val preferencesService: SystemPreferencesService
) : BannersService {

    /**
     * Any failure from the API call is handled by safeNotNullApiCall. Only successful items are
     * filtered.
     */
    suspend fun getBanners() = safeNotNullApiCall {
        bannersService.getBanners()
    }.mapNotNullResult {
        // Drops banners that preferences mark as hidden and keeps the order of the rest.
        it.items.filter { banner ->
            !preferencesService.isDriverBannerHidden(banner.bannerId)
        }
    }

    suspend fun hideBanner(bannerId: Long) = safeApiCall { bannersService.hideBanner(bannerId) }
}
