/*
 * Registers the station screen's four destinations on a navigation graph builder, each drawn by
 * its own content object, and all four share one StationPageVM. The class is itself a function of
 * NavGraphBuilder, so an instance can be passed wherever a graph-building lambda is expected. Only
 * the map destination also receives the view model factory, the location source and the map
 * selection and dismissal callbacks.
 */
package com.zalvadex.mobile.android.driver.mvvm.feature.station

import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable
import com.zalvadex.mobile.android.driver.config.ViewModelFactory
import com.zalvadex.mobile.android.driver.mvvm.feature.home.map.MapLocationSource
import com.zalvadex.mobile.android.driver.mvvm.feature.station.vm.StationPageVM

class StationNavGraph(
    private val viewModelFactory: ViewModelFactory,
    private val mapLocationSource: MapLocationSource,
    private val stationPageVM: StationPageVM,
    private val onMapSelected: (Any?) -> Unit,
    private val onMapDismissed: (Any?) -> Unit
): (NavGraphBuilder) -> Unit {

    override fun invoke(builder: NavGraphBuilder) {

        // Each composable call keys its destination by the string held in StationRoute, so those
        // strings must stay distinct.
        with(builder) {
            composable(
                route = StationRoute.Connectors.route,
                content = StationConnectorsContent(
                    stationPageVM = stationPageVM
                )
            )
            composable(
                route = StationRoute.Details.route,
                content = StationDetailsContent(
                    stationPageVM = stationPageVM
                )
            )
            composable(
                route = StationRoute.Map.route,
                content = StationMapContent(
                    viewModelFactory = viewModelFactory,
                    mapLocationSource = mapLocationSource,
                    stationPageVM = stationPageVM,
                    onMapSelected = onMapSelected,
                    onMapDismissed = onMapDismissed
                )
            )
            composable(
                route = StationRoute.PeakTimeChart.route,
                content = StationPeakTimeChartContent(
                    stationPageVM = stationPageVM
                )
            )
        }
    }
}
