/*
 * Shows a pricing-details page for a charging socket. A stateless content composable lays out
 * socket data, a card picker, duration pickers and a pricing breakdown, and a wrapper composable
 * feeds it from a view model. The wrapper collects nine flows as Compose state, so each new value
 * recomposes the content. Each user action goes back as a write to a mutable field of the view
 * model. Data moves from flows to state to parameters, and events move from callbacks to
 * view-model writes.
 */
package com.zalvadex.mobile.android.driver.mvvm.feature.pricing

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.zalvadex.mobile.android.cez.driver.R
import com.zalvadex.mobile.libraries.compose.ui.basic.PrimaryTopBar
import com.zalvadex.mobile.libraries.compose.ui.view.pricingDetails.CardData
import com.zalvadex.mobile.libraries.compose.ui.view.pricingDetails.ChargingDuration
import com.zalvadex.mobile.libraries.compose.ui.view.pricingDetails.SocketData
import com.zalvadex.mobile.libraries.compose.ui.view.pricingDetails.PricingBreakdown
import com.zalvadex.mobile.libraries.model.app.pricingDetails.PricingDetailsSocketDataUIState
import com.zalvadex.mobile.libraries.model.app.pricingDetails.PricingDetailsViewState
import com.zalvadex.mobile.libraries.model.app.pricingDetails.SocketDurationTariffs

/**
 * Some arguments go to differently named parameters: the plug-in label goes to selectedDuration,
 * the plug-out label to durationLabel, and the time range to pricingTitle.
 */
@Composable
fun SocketPricingDetailsScreen(
    viewModel: SocketPricingDetailsVM,
) {
    // Each collectAsState call stays subscribed while this composable is in composition, and the
    // by delegate reads the latest value on every recomposition.
    val socketDataState by viewModel.details.collectAsState()
    val cardNameTxt by viewModel.selectedCardName.collectAsState()
    val socketPricingUiState by viewModel.viewState.collectAsState()
    val socketDurationTariffs by viewModel.tariffs.collectAsState()
    val selectedDuration by viewModel.timeRange.collectAsState()
    val cardsNameList by viewModel.cardNames.collectAsState()
    val selectedCardIndex by viewModel.selectedIndex.collectAsState()
    val socketPlugInDate by viewModel.plugStartLabel.collectAsState()
    val socketPlugOutDate by viewModel.plugEndLabel.collectAsState()

    SocketPricingDetailsContent(
        socketPricingUiState = socketPricingUiState,
        socketDataState = socketDataState,
        selectedCardName = cardNameTxt,
        selectedCardIndex = selectedCardIndex,
        cardsNameList = cardsNameList,
        onSelectedCardChanged = {
            viewModel.selectedIndexMutable.value = it
        },
        socketDurationTariffs = {
            socketDurationTariffs
        },
        selectedDuration = socketPlugInDate,
        durationLabel = socketPlugOutDate,
        pricingTitle = selectedDuration,
        onDurationChanged = {
            viewModel.chargingMinutesMutable.value = it
        },
        onBackClickListener = {
            viewModel.liveEvent.value = Unit
        },
        onReloadClick = {
            val currentSelectedMin = viewModel.chargingMinutesMutable.value
            viewModel.chargingMinutesMutable.value = -1 // reset so the same value is emitted again
            viewModel.chargingMinutesMutable.value = currentSelectedMin
        },
    )
}


/**
 * Holds no state of its own except the scroll position, so every value arrives as a parameter and
 * every change leaves through a callback.
 */
@Composable
fun SocketPricingDetailsContent(
    socketPricingUiState: PricingDetailsViewState,
    socketDataState: PricingDetailsSocketDataUIState,
    selectedCardName: String?,
    selectedCardIndex: Int?,
    cardsNameList: List<String>,
    onSelectedCardChanged: (Int) -> Unit,
    socketDurationTariffs: () -> SocketDurationTariffs?,
    selectedDuration: String?,
    durationLabel: String?,
    pricingTitle: String?,
    onDurationChanged: (Int) -> Unit,
    onBackClickListener: () -> Unit,
    onReloadClick: () -> Unit,

) {
    // The Scaffold's content padding is applied to the outer Column, so nothing is drawn under the
    // top bar. The background is set before that padding, so it also fills the padded area.
    Scaffold(topBar = {
        PrimaryTopBar(
            titleText = stringResource(id = R.string.pricing_details_page_title),
            onNavigationClick = onBackClickListener,
        )
    }, content = {
        Column(
            modifier = Modifier
                .background(colorResource(id = R.color.container_background))
                .padding(it),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Padding comes after verticalScroll, so the 20dp sides and 30dp top and bottom are
            // part of the scrolled content and move with it.
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .verticalScroll(rememberScrollState())
                    .padding(start = 20.dp, top = 30.dp, end = 20.dp, bottom = 30.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // The sections stack from top to bottom: socket data, card picker, duration
                // pickers and breakdown.
                SocketData(socketDtaState = socketDataState)
                CardData(
                    cardName = selectedCardName,
                    selectedIndex = selectedCardIndex,
                    cardsNameList = cardsNameList,
                    onSelectedCardChanged = onSelectedCardChanged,
                )
                // The plug-in and plug-out labels fill the idle-fee sentence under the pickers.
                ChargingDuration(
                    socketDurationTariffs = socketDurationTariffs,
                    onDurationChanged = onDurationChanged,
                    idleFeeFirstPart = selectedDuration,
                    idleFeeSecondPart = durationLabel,
                )
                // The tariffs lambda is called once per composition of this Column, and that
                // possibly null result is what the breakdown receives.
                val socketDurationTariffsPayload = socketDurationTariffs()
                // The time range of the chosen duration is the breakdown's note.
                PricingBreakdown(
                    socketPricingUiState = socketPricingUiState,
                    tariffs = socketDurationTariffsPayload,
                    note = pricingTitle,
                    onReloadData = onReloadClick
                )
            }
        }
    })
}
