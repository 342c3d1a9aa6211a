package com.zalvadex.mobile.driver.core.service

import com.zalvadex.mobile.libraries.model.app.banner.Banner
import com.zalvadex.mobile.libraries.model.app.network.NetworkResult
import com.zalvadex.mobile.libraries.model.app.network.NotNullResult

/**
 * The driver's banners on the landing page; BannersServiceImpl calls the server.
 */
interface BannersService {
    suspend fun getBanners(): NotNullResult<List<Banner>>
    suspend fun hideBanner(id: Long): NetworkResult<Any?>
}
