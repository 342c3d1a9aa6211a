/*
 * Caps the assistant search at seven results. When a station is found, it shows a yes/no dialog
 * whose text is the station message followed by a start-navigation question. The message comes
 * from buildMessage in AbstractAstSearchVM. The spoken answer goes to a ComposeListDispatchHandler
 * built from this view model, the station name and the coordinates. Observers receive the dialog
 * through dialogEvent.
 */
package com.zalvadex.mobile.android.driver.mvvm.feature.assistant.search

import android.content.Context
import app.callbacks.CommonUtils
import app.compose.actions.ComposeListDispatchHandler
import com.zalvadex.mobile.android.cez.driver.R
import com.zalvadex.mobile.android.driver.mvvm.feature.assistant.util.YesnoAstItem
import com.zalvadex.mobile.android.driver.mvvm.feature.station.service.StationService
import com.zalvadex.mobile.core.service.ApiService
import com.zalvadex.mobile.libraries.model.api.service.DriverPreferencesService
import com.zalvadex.mobile.libraries.model.app.station.ChargerStatus
import java.math.BigDecimal

/**
 * AST Search VM
 * Implements the custom message with Yes/No navigation
 */
open class AstSearchVM(context: Context, apiService: ApiService, stationService: StationService, prefs: DriverPreferencesService
) : AbstractAstSearchVM(context, apiService, stationService, prefs) {

    private val searchResultLimit = 7

    /**
     * Returns the fixed limit of 7; changing searchResultLimit affects only this subclass.
     */
    override fun getMaxResults(): Int {
        return searchResultLimit
    }

    override fun showStationDialog(
        available: Boolean,
        stationName: String?,
        latitude: BigDecimal?,
        longitude: BigDecimal?,
        availableMap: Map<*, *>,
        defaultStatus: ChargerStatus
    ) {
        val message = buildMessage(available, stationName, latitude, longitude, availableMap, defaultStatus)

        // The station text is placed first and the navigation question from resources is placed
        // after it.
        val fullMessage = CommonUtils.concat(message, context.getString(R.string.ast_start_navigation))

        val item = YesnoAstItem(
            context.resources,
            fullMessage,
            ComposeListDispatchHandler(this, stationName, latitude, longitude, 3) as (Boolean) -> Unit
        )
        // Assigning replaces whatever dialog dialogEvent held before.
        dialogEvent.value = item
    }
}
