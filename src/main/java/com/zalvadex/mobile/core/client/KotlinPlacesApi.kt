/*
 * Declares two public place lookups, both marked with @RequestRetry: a search that POSTs a
 * SiteMapDataQueryInfo and a detail fetch for one place.
 */
package com.zalvadex.mobile.core.client

import com.zalvadex.mobile.core.client.http.RequestRetry
import com.zalvadex.mobile.core.model.api.query.SiteMapDataQueryInfo
import com.zalvadex.mobile.libraries.model.api.ControllerResponse
import com.zalvadex.mobile.libraries.model.api.geo.DataPlaceDto
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface KotlinPlacesApi{

    @RequestRetry
    @POST("public/findPlacesByQuery")
    suspend fun findPlacesByQuery(@Body siteMapDataQueryInfo: SiteMapDataQueryInfo): ControllerResponse<List<DataPlaceDto>>

    /**
     * The placeId argument is sent as the reference query parameter of a GET, not as a path
     * segment.
     */
    @RequestRetry
    @GET("public/findPlaceDetails")
    suspend fun findPlaceDetails(@Query("reference") placeId: String): ControllerResponse<DataPlaceDto>
}
