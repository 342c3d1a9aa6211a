/*
 * Declares two public station-list queries, both marked with @RequestRetry, that return stations
 * for one site or for a set of station ids.
 */
package com.zalvadex.mobile.core.client

import com.zalvadex.mobile.core.client.http.RequestRetry
import com.zalvadex.mobile.core.model.api.query.SiteMapDataQueryInfo
import com.zalvadex.mobile.core.model.api.query.StationQueryInfo
import com.zalvadex.mobile.core.model.api.station.StationDto
import com.zalvadex.mobile.libraries.model.api.ControllerResponse
import retrofit2.http.Body
import retrofit2.http.POST

interface StationListApi{

    @RequestRetry
    @POST("public/findStationsBySiteId")
    suspend fun findStationsBySiteId(@Body queryInfo: SiteMapDataQueryInfo?): ControllerResponse<List<StationDto>>

    /**
     * The ids travel inside a StationQueryInfo body, the same type that findStationsInBounds
     * takes, rather than as a plain list.
     */
    @RequestRetry
    @POST("public/findStationsByIds")
    suspend fun findStationsByIds(@Body stationIds: StationQueryInfo): ControllerResponse<List<StationDto>>
}
