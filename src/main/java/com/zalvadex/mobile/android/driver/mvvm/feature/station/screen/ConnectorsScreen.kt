/*
 * Renders a station's connectors tab. The station from the view model's flow becomes a scrolling
 * list of connector items, each with an optional charging-since time and daily price text, and the
 * driver notes sit below the list. Opening the tab logs one analytics event, and tapping a
 * connector opens its page through the hosting activity.
 */
package com.zalvadex.mobile.android.driver.mvvm.feature.station.screen

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp

import com.zalvadex.mobile.android.core.utils.formatTime
import com.zalvadex.mobile.android.driver.factory.SocketPriceUtil
import com.zalvadex.mobile.android.driver.mvvm.feature.home.list.findActivity
import com.zalvadex.mobile.android.driver.mvvm.feature.station.vm.StationPageVM
import com.zalvadex.mobile.android.driver.service.NavigatorUtils
import com.zalvadex.mobile.android.driver.service.analitics.AnalyticsUtil
import com.zalvadex.mobile.android.driver.service.analitics.DrAnalyticEvent
import com.zalvadex.mobile.libraries.compose.ui.view.connector.ConnectorItem
import com.zalvadex.mobile.libraries.compose.ui.view.connector.renderDriverNotes
import com.zalvadex.mobile.libraries.model.app.station.ChargerStatus

import java.util.Date

@Composable
fun ConnectorsScreen(vm: StationPageVM) {
    val context = LocalContext.current
    // Recomposes whenever stationFlow emits; while the value is null the list stays empty, but the
    // driver notes are still rendered.
    val stationState = vm.stationFlow.collectAsState()
    // Keyed on Unit, so the event is logged once each time the screen enters composition, not on
    // recomposition; a null analytics instance skips it.
    LaunchedEffect(Unit) {
        AnalyticsUtil.instance?.logEvent(DrAnalyticEvent.charger_connectors_tab_show)
    }
    Column(Modifier.fillMaxWidth(1f)) {
        // weight(1f) gives the list whatever height the column has left, which keeps the driver
        // notes visible beneath it.
        LazyColumn(
            Modifier
                .fillMaxHeight(1f)
                .weight(1f)
        ) {
            stationState.value?.let { station ->
                val socketList = station.stationSockets
                itemsIndexed(socketList) { index, socket ->
                    val chargingStartTime = socket.chargingStartTime
                    // A start time is formatted only while the socket is Charging; a stored time
                    // on a socket in any other status yields null, so no charging-since text is
                    // shown.
                    val chargingSince = if (chargingStartTime != null && socket.chargerStatus is ChargerStatus.Charging) {
                        formatTime(context, Date(chargingStartTime))
                    } else {
                        null
                    }
                    // The price text is computed from the first daily pricing model.
                    val priceState = remember(socket, vm.userAccount.isLoggedIn) {
                        // Keyed on the socket and login state, so station updates at the same
                        // position recompute the text.
                        val socketPrices = socket.socketPrices
                        if (socketPrices.isNotEmpty()) {
                            // Held as state so that ConnectorItem reads it through
                            // priceState.value; a socket with an empty price list gets null
                            // instead.
                            mutableStateOf(
                                SocketPriceUtil.describeDailyPrice(
                                    context,
                                    socketPrices[0],
                                    vm.userAccount.isLoggedIn,
                                    socket.isManaged,
                                    vm.configManager
                                )
                            )
                        } else {
                            mutableStateOf<String?>(null)
                        }
                    }
                    // Outer edges get 16dp and inner edges 8dp, so neighbouring items end up 16dp
                    // apart: with three sockets, index 0 gets 16 top and 8 bottom, index 1 gets 8
                    // and 8, and index 2 gets 8 and 16; a single socket gets 16 on both.
                    val modifier = Modifier.padding(
                        16.dp,
                        if (index == 0) 16.dp else 8.dp,
                        16.dp,
                        if (index == socketList.size - 1) 16.dp else 8.dp
                    )
                    ConnectorItem(modifier, socket, priceState.value, chargingSince) {
                        // If no activity can be found from the context, the tap does nothing;
                        // otherwise the tapped socket's station id and connector id choose the
                        // page.
                        val activity = context.findActivity()
                        if (activity != null) {
                            NavigatorUtils.openConnectorPage(activity, it.stationId, it.id)
                        }
                    }
                }
            }
        }
        renderDriverNotes(stationState.value)
    }
}
