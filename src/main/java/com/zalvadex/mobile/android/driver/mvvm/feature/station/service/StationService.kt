/*
 * Declares the suspending station operations the driver app uses: lookup by ID as either a Station
 * or a raw DTO, lookup within map bounds, peak time data, and subscribing to or unsubscribing from
 * availability notifications.
 */
package com.zalvadex.mobile.android.driver.mvvm.feature.station.service

import com.zalvadex.mobile.core.model.api.station.StationDto
import com.zalvadex.mobile.core.model.api.station.StationPeakTimeDto
import com.zalvadex.mobile.libraries.model.api.location.ZalvadexLatLngBounds
import com.zalvadex.mobile.libraries.model.app.network.NetworkResult
import com.zalvadex.mobile.libraries.model.app.network.NotNullResult
import com.zalvadex.mobile.libraries.model.app.station.Station

interface StationService {

    suspend fun findStationById(stationId: Long, isThereQueryParameters: Boolean): NotNullResult<Station>

    /**
     * Defaults to true, so callers that omit the flag get the query parameters applied.
     */
    suspend fun findStationDtoById(stationId: Long, isThereQueryParameters: Boolean = true): NotNullResult<StationDto>

    suspend fun findStationsByBounds(bounds: ZalvadexLatLngBounds): NotNullResult<List<StationDto>>

    suspend fun getStationPeakTimeData(stationId: Long): NotNullResult<StationPeakTimeDto>

    suspend fun notifyMeWhenStationIsAvailable(stationId: Long): NetworkResult<Any?>

    suspend fun unSubscribeFromNotifyMeWhenStationIsAvailable(stationId: Long): NetworkResult<Any?>

}
