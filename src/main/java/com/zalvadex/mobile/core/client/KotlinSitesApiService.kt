/*
 * Declares suspend Retrofit calls for sites. The public calls, marked with @RequestRetry, query
 * sites by map bounds, by a nearest-sites filter or by site ids. The versioned calls read the
 * recent and favourite lists and add or remove one favourite. Every call returns a
 * ControllerResponse envelope.
 */
package com.zalvadex.mobile.core.client

import com.zalvadex.mobile.core.client.http.RequestRetry
import com.zalvadex.mobile.core.model.api.query.SiteMapDataQueryInfo
import com.zalvadex.mobile.core.model.api.site.SiteListDataDto
import com.zalvadex.mobile.core.model.api.site.SiteMapDataDto
import com.zalvadex.mobile.libraries.model.api.ControllerResponse
import com.zalvadex.mobile.libraries.model.api.nearest.FindNearestSitesFilter
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Path

interface KotlinSitesApiService {

    @RequestRetry
    @POST("public/findSitesInBounds")
    suspend fun findSitesInBounds(@Body queryInfo: SiteMapDataQueryInfo?): ControllerResponse<List<SiteMapDataDto>>

    /**
     * Unlike the calls around it, this one fixes the Content-Type header to JSON for the
     * FindNearestSitesFilter body.
     */
    @RequestRetry
    @Headers("Content-Type: application/json")
    @POST("v1/sites/nearest/filter")
    suspend fun findNearestSites(@Body nearestSitesFilter: FindNearestSitesFilter): ControllerResponse<List<SiteListDataDto>>

    @RequestRetry
    @POST("public/findSiteListDataBySiteIds")
    suspend fun findSiteListDataBySiteIds(@Body queryInfo: SiteMapDataQueryInfo?): ControllerResponse<List<SiteListDataDto>>

    /**
     * List elements are nullable here and in getFavoriteSites, so callers must skip null entries.
     */
    @GET("v1/sites/recent")
    suspend fun getRecentSites() : ControllerResponse<List<SiteListDataDto?>>

    @GET("v1/sites/favorite")
    suspend fun getFavoriteSites() : ControllerResponse<List<SiteListDataDto?>>

    /**
     * Adding and removing a favourite use the same path and differ only by HTTP method, POST here
     * and DELETE below; the payload is untyped.
     */
    @POST("v1/sites/favorite/{id}")
    suspend fun addFavoriteSite(@Path("id") id: Long) : ControllerResponse<Any>

    @DELETE("v1/sites/favorite/{id}")
    suspend fun removeFavoriteSite(@Path("id") id: Long) : ControllerResponse<Any>
}
