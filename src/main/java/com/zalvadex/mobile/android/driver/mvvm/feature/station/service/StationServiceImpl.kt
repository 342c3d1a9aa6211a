/*
 * Fetches station data through the stations API client and wraps each call in a result type. Calls
 * read with present() give a NotNullResult, and the notify calls read with body() give a
 * NetworkResult. findStationById builds on findStationDtoById: it returns an Error as is and
 * converts a successful DTO into a Station using the context, configuration, login state and API
 * base URL. The billing plan filter stored in driver preferences is used only by the lookup by ID.
 */
package com.zalvadex.mobile.android.driver.mvvm.feature.station.service

import android.content.Context
import com.zalvadex.mobile.android.core.utils.toStation
import com.zalvadex.mobile.android.driver.mvvm.feature.login.UserAccount
import com.zalvadex.mobile.core.client.KotlinStationsApiService
import com.zalvadex.mobile.core.model.api.query.StationQueryInfo
import com.zalvadex.mobile.core.model.api.station.StationDto
import com.zalvadex.mobile.core.model.api.station.StationPeakTimeDto
import com.zalvadex.mobile.core.service.ApiService
import com.zalvadex.mobile.driver.core.service.ConfigurationManager
import com.zalvadex.mobile.libraries.model.api.location.ZalvadexLatLngBounds
import com.zalvadex.mobile.libraries.model.api.service.DriverPreferencesService
import com.zalvadex.mobile.libraries.model.app.network.NetworkResult
import com.zalvadex.mobile.libraries.model.app.network.NotNullResult
import com.zalvadex.mobile.libraries.model.app.network.safeApiCall
import com.zalvadex.mobile.libraries.model.app.network.safeNotNullApiCall
import com.zalvadex.mobile.libraries.model.app.station.Station

class StationServiceImpl internal constructor(
    private val stationsApiService: KotlinStationsApiService,
    private val driverPreferencesService: DriverPreferencesService,
    private val configurationManager: ConfigurationManager,
    private val userAccount: UserAccount,
    private val apiService: ApiService,
    private val context: Context
): StationService {

    override suspend fun findStationById(stationId: Long, isThereQueryParameters: Boolean): NotNullResult<Station> {
        val stationDtoResult = findStationDtoById(stationId, isThereQueryParameters)
        // Both branches return, so an Error from the DTO lookup reaches the caller unchanged and
        // no conversion is attempted.
        when (stationDtoResult) {
            is NotNullResult.Error -> return stationDtoResult
            is NotNullResult.Success -> {
                // Login state and base URL are read at conversion time on every call, so the same
                // DTO can give a different Station after the user logs in or out.
                val station = stationDtoResult.data.toStation(context, configurationManager, userAccount.isLoggedIn, apiService.buildBaseUrl())
                return NotNullResult.Success(station)
            }
        }
    }

    override suspend fun findStationDtoById(stationId: Long, isThereQueryParameters: Boolean): NotNullResult<StationDto> {
        // The preference is read inside the same block as the request, so each call uses the
        // filter currently stored rather than a cached one.
        return safeNotNullApiCall {
            // The billing plan filter is only sent when query parameters are requested
            val billingPlanId = if (isThereQueryParameters) driverPreferencesService.findStationFilterBillingPlanId else null
            stationsApiService.findStationById(stationId, billingPlanId).present()
        }
    }

    override suspend fun findStationsByBounds(bounds: ZalvadexLatLngBounds): NotNullResult<List<StationDto>> {

        return safeNotNullApiCall {
            // A fresh StationQueryInfo is built for each call with only the bounds set, and other
            // filter fields keep their defaults, so the stored billing plan filter is not sent
            // here.
            val filter = StationQueryInfo()
            filter.filterByBounds = bounds
            stationsApiService.findStationsInBounds(filter).present()
        }

    }

    override suspend fun getStationPeakTimeData(stationId: Long): NotNullResult<StationPeakTimeDto> {
        return safeNotNullApiCall {
            stationsApiService.getStationPeakTimeData(stationId).present()
        }
    }

    override suspend fun notifyMeWhenStationIsAvailable(stationId: Long): NetworkResult<Any?> {
        return safeApiCall {
            // Unlike the lookups, this reads body() into a NetworkResult<Any?>, so a null body
            // does not make the result non-null only.
            stationsApiService.notifyMeWhenStationIsAvailable(stationId).body()
        }
    }

    override suspend fun unSubscribeFromNotifyMeWhenStationIsAvailable(stationId: Long): NetworkResult<Any?> {
        // Mirrors the subscribe call against the unsubscribe endpoint, with the same nullable body
        // handling.
        return safeApiCall {
            stationsApiService.unsubscribeFromNotifyMeWhenStationIsAvailable(stationId).body()
        }
    }
}
