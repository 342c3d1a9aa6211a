/*
 * Turns a tap on a charging site into navigation. It looks up the site's station ids. If there is
 * more than one, it hands off to the multi-station callback. Otherwise it fetches the station and
 * opens either its station page or its single connector's page. Each result branch clears the
 * loading flag, and any error is sent to the shared snackbar as a network-request error message.
 */
package com.zalvadex.mobile.android.driver.mvvm.feature.home.bottom

import android.content.Context
import androidx.lifecycle.viewModelScope
import com.zalvadex.mobile.android.cez.driver.R
import com.zalvadex.mobile.android.driver.mvvm.base.AbstractVM
import com.zalvadex.mobile.android.driver.mvvm.base.UiEvent
import com.zalvadex.mobile.android.driver.mvvm.feature.home.list.findActivity
import com.zalvadex.mobile.android.driver.mvvm.feature.home.list.service.StationListRepository
import com.zalvadex.mobile.android.driver.mvvm.feature.main.SnackbarController
import com.zalvadex.mobile.android.driver.service.NavigatorUtils
import com.zalvadex.mobile.libraries.model.app.network.NotNullResult
import kotlinx.coroutines.launch

class HomeChargerVM(
    private val stationListRepository: StationListRepository
) : AbstractVM() {

    fun handleOnSiteClick(
        siteId: Long,
        context: Context,
        onMultipleStations: () -> Unit,
        openStation: (Long) -> Unit
    ){
        // The work runs in viewModelScope, so if the view model is cleared the lookup is cancelled
        // and neither callback fires.
        viewModelScope.launch {
            mutableLoading.value = true
            val result = stationListRepository.findStationsIdsBySiteId(siteId)
            when (result) {
                is NotNullResult.Error -> {
                    mutableLoading.value = false
                    SnackbarController.sendEvent(
                        UiEvent.ErrorMessage(result.errorType, R.string.network_request_error, context)
                    )
                }

                is NotNullResult.Success -> {
                    // Only a list of more than one id goes to onMultipleStations. Lists of one or
                    // zero ids both reach stationById, so an empty list is also fetched.
                    if (result.data.size > 1) {
                        mutableLoading.value = false
                        onMultipleStations()
                    } else {
                        stationById(result.data, context, openStation)
                    }
                }
            }
        }
    }

    private suspend fun stationById(stationIds: List<Long>, context: Context, openStation: (Long) -> Unit){
        // Only the first station returned is used. An empty result clears loading without
        // navigating.
        when (val result = stationListRepository.fetchStationsByIds(stationIds)) {
            is NotNullResult.Error -> {
                mutableLoading.value = false
                SnackbarController.sendEvent(
                    UiEvent.ErrorMessage(result.errorType, R.string.network_request_error, context)
                )
            }

            is NotNullResult.Success -> {
                mutableLoading.value = false
                // Several connectors open the station page; a single one goes straight to the connector.
                result.data.firstOrNull()?.let { station ->
                    val connectors = station.stationSockets
                    val station_id = station.id
                    // A station whose sockets are null or empty clears loading but opens nothing.
                    if (!connectors.isNullOrEmpty()) {
                        if (connectors.size > 1){
                            openStation(station_id)
                        }
                        else{
                            val activity = context.findActivity()
                            // The connector page opens only when findActivity finds an activity
                            // for the context. Otherwise the tap ends silently.
                            if (activity != null) {
                                val socketId = connectors.first().id
                                NavigatorUtils.openConnectorPage(context,station_id,socketId)
                            }
                        }
                    }
                }
            }
        }
    }
}
