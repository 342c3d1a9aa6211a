/*
 * Shows a found station as an info-only dialog instead of a yes/no question. The text comes from
 * the parent's buildMessage, and nothing is appended to it. Dismissing the dialog runs a
 * SearchEventTrigger bound to this view model. getMaxResults is not overridden, so the result
 * limit is whatever AbstractAstSearchVM returns.
 */
package com.zalvadex.mobile.android.driver.mvvm.feature.assistant.status

import android.content.Context
import app.assistant.search.SearchEventTrigger
import com.zalvadex.mobile.android.driver.mvvm.feature.assistant.search.AbstractAstSearchVM
import com.zalvadex.mobile.android.driver.mvvm.feature.assistant.util.InfoAstDialogItem
import com.zalvadex.mobile.android.driver.mvvm.feature.station.service.StationService
import com.zalvadex.mobile.core.service.ApiService
import com.zalvadex.mobile.libraries.model.api.service.DriverPreferencesService
import com.zalvadex.mobile.libraries.model.app.station.ChargerStatus
import java.math.BigDecimal

/**
 * AST Status Check VM
 * Implements the custom message for status check
 */
class AstStatusCheckVm(context: Context, apiService: ApiService, stationService: StationService, prefs: DriverPreferencesService
) : AbstractAstSearchVM(context, apiService, stationService, prefs) {


    override fun showStationDialog(
        available: Boolean,
        stationName: String?,
        latitude: BigDecimal?,
        longitude: BigDecimal?,
        availableMap: Map<*, *>,
        defaultStatus: ChargerStatus
    ) {
        // Unlike the search view model, no navigation question is added, so the dialog shows
        // exactly this text.
        val message = buildMessage(available, stationName, latitude, longitude, availableMap, defaultStatus)

        // Dismissing the dialog runs SearchEventTrigger on this view model; info items do not act
        // on speech results.
        dialogEvent.value = InfoAstDialogItem(
            context.resources,
            message,
            SearchEventTrigger(this, 1)
        )
    }
}
