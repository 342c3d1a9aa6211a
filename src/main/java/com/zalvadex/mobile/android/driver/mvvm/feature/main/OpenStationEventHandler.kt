/*
 * Turns each OpenStationScreenEvent into a coroutine on the view model's scope that opens the
 * station with the event's id, so invoke returns without waiting.
 */
package com.zalvadex.mobile.android.driver.mvvm.feature.main

import androidx.lifecycle.viewModelScope
import com.zalvadex.mobile.android.driver.mvvm.feature.station.OpenStationScreenEvent
import kotlinx.coroutines.launch

class OpenStationEventHandler(val viewModel:MainVM) : (OpenStationScreenEvent) -> Unit{
    override fun invoke(event: OpenStationScreenEvent) {
        viewModel.viewModelScope.launch { viewModel.openStationById(event.stationId) }
    }

}
