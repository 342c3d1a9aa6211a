/*
 * Each function captures the objects it is given and returns a composable lambda of the shape
 * Navigation Compose takes as destination content, which renders one station screen. None of the
 * four reads its NavBackStackEntry argument, so each screen gets its data only from the captured
 * StationPageVM. The map destination also uses the factory, the location source and the two
 * callbacks.
 */
package com.zalvadex.mobile.android.driver.mvvm.feature.station

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import com.zalvadex.mobile.android.driver.config.ViewModelFactory
import com.zalvadex.mobile.android.driver.mvvm.feature.home.map.MapLocationSource
import com.zalvadex.mobile.android.driver.mvvm.feature.station.screen.ConnectorsScreen
import com.zalvadex.mobile.android.driver.mvvm.feature.station.screen.PeakTimeChartScreen
import com.zalvadex.mobile.android.driver.mvvm.feature.station.screen.StationDetailsScreen
import com.zalvadex.mobile.android.driver.mvvm.feature.station.screen.StationMapScreen
import com.zalvadex.mobile.android.driver.mvvm.feature.station.vm.StationPageVM

/** The tab destinations of the station screen (StationNavGraph). */
fun StationConnectorsContent(stationPageVM: StationPageVM): @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit =
    { ConnectorsScreen(stationPageVM) }

fun StationDetailsContent(stationPageVM: StationPageVM): @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit =
    { StationDetailsScreen(stationPageVM) }

/**
 * StationMapScreen takes stationPageVM second and mapLocationSource third, the reverse of this
 * function's order. Both callbacks are forwarded untouched and receive whatever StationMapScreen
 * passes them.
 */
fun StationMapContent(
    viewModelFactory: ViewModelFactory,
    mapLocationSource: MapLocationSource,
    stationPageVM: StationPageVM,
    onMapSelected: (Any?) -> Unit,
    onMapDismissed: (Any?) -> Unit
): @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit =
    { StationMapScreen(viewModelFactory, stationPageVM, mapLocationSource, onMapSelected, onMapDismissed) }

fun StationPeakTimeChartContent(stationPageVM: StationPageVM): @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit =
    { PeakTimeChartScreen(stationPageVM) }
