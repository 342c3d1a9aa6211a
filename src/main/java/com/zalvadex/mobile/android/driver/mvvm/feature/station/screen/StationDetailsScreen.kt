/*
 * Shows the station details tab by inflating FragmentStationDetailsComposeBinding inside Compose.
 * A remembered SwitchLambda fills the binding from the collected station state and the view model,
 * after a tab-shown analytics event is logged once.
 */
package com.zalvadex.mobile.android.driver.mvvm.feature.station.screen

import app.ui.actions.SwitchLambda
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.viewinterop.AndroidViewBinding
import com.zalvadex.mobile.android.driver.databinding.FragmentStationDetailsComposeBinding
import com.zalvadex.mobile.android.driver.mvvm.feature.station.vm.StationPageVM
import com.zalvadex.mobile.android.driver.service.analitics.AnalyticsUtil
import com.zalvadex.mobile.android.driver.service.analitics.DrAnalyticEvent

@Composable
fun StationDetailsScreen(vm: StationPageVM) {
    // Each emission of stationFlow recomposes this screen.
    val stationLiveData = vm.stationFlow.collectAsState()


    LaunchedEffect(Unit ){
            AnalyticsUtil.instance?.logEvent(DrAnalyticEvent.charger_details_tab_show)

    }


    // Binding update, rebuilt when the station state or the view model changes
    val stationDetailsUpdate: SwitchLambda = remember(stationLiveData, vm) {
        SwitchLambda(14, stationLiveData, vm)
    }

    // The update block gets the inflated binding as its receiver and passes it to
    // stationDetailsUpdate.
    AndroidViewBinding(
        FragmentStationDetailsComposeBinding::inflate,
        update = { stationDetailsUpdate(this) }
    )
}
