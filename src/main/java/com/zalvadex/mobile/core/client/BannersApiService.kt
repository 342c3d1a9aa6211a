/*
 * Declares suspend Retrofit calls for banners: one fetches the banner list and one hides a single
 * banner by its id, each wrapped in a ControllerResponse.
 */
package com.zalvadex.mobile.core.client

import com.zalvadex.mobile.libraries.model.api.ControllerResponse
import com.zalvadex.mobile.libraries.model.api.SpBannerDto
import retrofit2.http.GET
import retrofit2.http.PATCH
import retrofit2.http.Path

interface BannersApiService {

    @GET("v1/banners")
    suspend fun getBanners() : ControllerResponse<List<SpBannerDto>>

    @PATCH("v1/banners/hide/{id}")
    suspend fun hideBanner(@Path("id") bannerId : Long) : ControllerResponse<Any>
}
