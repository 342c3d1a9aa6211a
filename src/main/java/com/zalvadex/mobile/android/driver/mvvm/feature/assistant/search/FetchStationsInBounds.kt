/*
 * Fetches the stations inside a map bounds and acts on how many come back. An error or an empty
 * list shows a no-result message. One station is shown directly without navigation. Several become
 * a capped list in MULTI mode with the first one preselected.
 */
package com.zalvadex.mobile.android.driver.mvvm.feature.assistant.search

import com.zalvadex.mobile.android.cez.driver.R
import com.zalvadex.mobile.android.driver.mvvm.feature.station.service.StationServiceImpl
import com.zalvadex.mobile.libraries.model.api.location.ZalvadexLatLngBounds
import com.zalvadex.mobile.libraries.model.app.network.NotNullResult

internal suspend fun AbstractAstSearchVM.fetchStationsInBounds(bounds: ZalvadexLatLngBounds) {
    // findStationsByBounds is called on StationServiceImpl, so the service in use must be that
    // class for the cast to hold.
    when (val result = (stationService as StationServiceImpl).findStationsByBounds(bounds)) {
        is NotNullResult.Error -> {
            showMessage(context.getString(R.string.ast_search_no_result))
        }

        is NotNullResult.Success -> {
            if (result.data.isEmpty()) {
                showMessage(context.getString(R.string.ast_search_no_result))
                return
            }

            if (result.data.size == 1) {
                // only 1, show it directly
                showStation(false, result.data[0])
            } else {
                val entities: MutableList<AstSearchEntity> = mutableListOf()

                for (station in result.data) {
                    // Stops at maxResults(); e.g. with a limit of 5 and 12 stations, only the
                    // first 5 become entities.
                    if (entities.size >= maxResults())
                        break

                    val entity = AstSearchEntity(
                        description = station.caption,
                        latitude = station.latitude,
                        longitude = station.longitude,
                        id = station.id!!,
                        isSite = false)

                    entities.add(entity)
                }

                setMode(AbstractAstSearchVM.Mode.MULTI)
                multipleResults.value = entities

                selectedResult.value = entities[0]

                showResults()
            }
        }
    }
}
