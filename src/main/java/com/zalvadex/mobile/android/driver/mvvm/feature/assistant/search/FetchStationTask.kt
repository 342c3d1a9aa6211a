/*
 * Looks up one station by id through the station service and either shows it or reports that it is
 * no longer available; shouldNavigate is passed unchanged to showStation.
 */
package com.zalvadex.mobile.android.driver.mvvm.feature.assistant.search

import com.zalvadex.mobile.android.cez.driver.R
import com.zalvadex.mobile.libraries.model.app.network.NotNullResult
import com.zalvadex.mobile.core.model.api.station.StationDto

internal suspend fun AbstractAstSearchVM.fetchStationTask(stationId: Long, shouldNavigate: Boolean) {
    when (val result = stationService.findStationDtoById(stationId)) {
        is NotNullResult.Error -> {
            showMessage(context.getString(R.string.station_peak_time_page_charger_not_available_anymore))
        }

        is NotNullResult.Success<StationDto> -> {
            showStation(shouldNavigate, result.data)
        }
    }
}
