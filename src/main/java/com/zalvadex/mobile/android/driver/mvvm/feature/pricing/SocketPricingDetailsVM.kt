/*
 * Keeps the chosen socket id, the user's cards with the selected index, and a charging duration in
 * minutes, and turns them into display state for a pricing screen. A change to the duration or the
 * selected card waits one second without further change. It then sets the view state to Loading,
 * asks the pricing service for prices and maps the result into a SocketDurationTariffs object full
 * of formatted texts. The view state becomes Data or Error. selectedId must be set before that
 * first request fires, because it is read only when the request runs.
 */
package com.zalvadex.mobile.android.driver.mvvm.feature.pricing

import android.content.Context
import androidx.lifecycle.viewModelScope
import com.zalvadex.mobile.android.cez.driver.R
import com.zalvadex.mobile.android.core.utils.CurrencyUtils
import com.zalvadex.mobile.android.core.utils.formatTimeShort
import com.zalvadex.mobile.android.core.utils.toTariffPeriodsDisplay
import com.zalvadex.mobile.android.driver.mvvm.base.activity.ActivityVM
import com.zalvadex.mobile.core.model.api.station.Card
import com.zalvadex.mobile.driver.core.service.ConfigurationManager
import com.zalvadex.mobile.libraries.model.app.network.NotNullResult
import com.zalvadex.mobile.libraries.model.app.pricingDetails.PricingDetailsSocketDataUIState
import com.zalvadex.mobile.libraries.model.app.pricingDetails.PricingDetailsViewState
import com.zalvadex.mobile.libraries.model.app.pricingDetails.SocketDurationTariffs
import com.zalvadex.mobile.libraries.model.util.formatDecimal
import com.hadilq.liveevent.LiveEvent
import java.math.BigDecimal
import java.util.Calendar
import java.util.Date
import kotlin.math.roundToInt
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.stateIn

class SocketPricingDetailsVM(
    private val pricingDetailsService: PricingDetailsService,
    private val context: Context,
    configurationManager: ConfigurationManager
) : ActivityVM() {

    val liveEvent = LiveEvent<Any>()
    /**
     * Stays -1 until a caller assigns it. It is passed as the socket id in every pricing request.
     */
    var selectedId = -1L

    val detailsMutable = MutableStateFlow(
        PricingDetailsSocketDataUIState(
            socketName = "",
            socketStatusIconId = R.drawable.socket_type_2,
            socketStatusIconTintId = R.color.socket_status_unavailable
        )
    )

    /**
     * Exposes the same flow under a read-only type.
     */
    val details: StateFlow<PricingDetailsSocketDataUIState> = detailsMutable

    val cardsMutable = MutableStateFlow(emptyList<Card>())
    /**
     * Recomputed whenever the card list changes, so positions in cardNames match positions in
     * cardsMutable and selectedIndex indexes both.
     */
    val cardNames = cardsMutable.map {
        it.map { card -> card.getDisplayNameForDialog(context) }
    }.stateIn(viewModelScope, SharingStarted.Eagerly, emptyList())
    val selectedIndexMutable = MutableStateFlow<Int?>(null)
    val selectedIndex = selectedIndexMutable.asStateFlow()
    /**
     * Null when no index is set or the index is out of range (getOrNull). For example, index 3
     * with two cards gives null, and the request then goes out with no card number.
     */
    private val selectedCard = combine(selectedIndexMutable, cardsMutable) { index, cards ->
        index?.run { cards.getOrNull(index) }
    }.stateIn(viewModelScope, SharingStarted.Eagerly, null)
    /**
     * The initial value is taken once at construction, when selectedCard still holds its initial
     * null.
     */
    val selectedCardName = selectedCard.map { it?.getDisplayNameForDialog(context) }
        .stateIn(viewModelScope, SharingStarted.Eagerly, selectedCard.value?.getDisplayNameForDialog(context))
    private val viewStateMutable = MutableStateFlow<PricingDetailsViewState>(PricingDetailsViewState.Loading)
    val viewState = viewStateMutable.asStateFlow()
    val chargingMinutesMutable = MutableStateFlow(60) // default = 60 minutes / 1 hour
    /**
     * Reset each time a pricing request is about to run, so the shown range starts at the time of
     * the last request.
     */
    private var lastUpdate = Date()
    /**
     * A single Calendar reused by every timeRange recomputation; its time is overwritten on each
     * run.
     */
    private val calendar = Calendar.getInstance()
    /**
     * Recomputed only when the minutes change, not when lastUpdate changes. For example,
     * lastUpdate 14:10 and 90 minutes give "14:10 - 15:40", in the form formatTimeShort produces.
     */
    val timeRange = chargingMinutesMutable
        .debounce(50)
        .map {
            calendar.time = lastUpdate
            calendar.add(Calendar.MINUTE, it) // add the charging minutes to the last update time
            val start = lastUpdate.formatTimeShort(context)
            val end = calendar.time.formatTimeShort(context)
            "$start - $end"
        }
        .stateIn(viewModelScope, SharingStarted.Eagerly, "00:00 - 00:00")

    /**
     * The pair's first element is the charging minutes. The one-second debounce folds rapid slider
     * or card changes into one request, and onEach marks Loading before the request runs.
     */
    private val socketPricing = combine(chargingMinutesMutable, selectedCard) { power, card -> power to card }
        .debounce(1000)
        .onEach {
            lastUpdate = Date()
            viewStateMutable.value = PricingDetailsViewState.Loading
        }

    /**
     * Emits null on error. Because the plug labels below collect this flow eagerly, the pipeline
     * is kept subscribed from construction.
     */
    val tariffs = socketPricing.map { (power, card) ->
        val duration = "PT" + power.div(60) + "H" + power.rem(60) + "M"

        val result = pricingDetailsService.getSocketPricingDetails(card?.number, selectedId, duration)

        when (result) {
            is NotNullResult.Error -> {
                viewStateMutable.value = PricingDetailsViewState.Error()
                null
            }
            is NotNullResult.Success -> {
                viewStateMutable.value = PricingDetailsViewState.Data
                // Each of the three period lists stays null when the response lacks it.
                result.data.run {
                    SocketDurationTariffs(kwhRateTariffPeriods?.toTariffPeriodsDisplay(context, currency),
                        timeBasedChargingTariffPeriods?.toTariffPeriodsDisplay(context, currency),
                        timeBasedIdleTariffPeriods?.toTariffPeriodsDisplay(context, currency))
                }.apply {
                    result.data.run {
                        // A zero maximum is treated as no limit and gives no text.
                        maxEnergyText = maxChargeKwh?.toFloat()?.takeIf { it != 0.0f }?.let {
                            context.getString(R.string.pricing_details_max_energy_amount, formatDecimal(it))
                        }
                        // signum ignores scale, so a zero of any scale counts as no limit.
                        maxPriceText = maxPrice?.takeIf { it.signum() != 0 }?.let {
                            val formattedPrice = CurrencyUtils.formatPrice(context, it, currency, false)
                            context.getString(R.string.pricing_details_max_charging_amount, formattedPrice)
                        }
                        // Hours are turned into whole minutes, so 1.75 gives 105.
                        maxDurationMinutes = maxChargeTime?.times(60)?.roundToInt() // hours to minutes
                        // Falls back to 0 when there is no limit, but in that case maxDurationText
                        // is set to null below anyway.
                        val maxHours = maxDurationMinutes?.div(60) ?: 0
                        // 105 minutes gives maxHours 1 and maxMinutes 45.
                        val maxMinutes = maxDurationMinutes?.minus(maxHours * 60)
                        maxDurationText = if (maxChargeTime != null) {
                            context.getString(R.string.pricing_details_max_charging_duration, "$maxHours", "$maxMinutes")
                        }
                        else {
                            null
                        }

                        val penalty = overtimePenalty?.let { CurrencyUtils.formatPrice(context, it, currency, false) }

                        overtimePenaltyText = penalty
                        overtimePenaltyDescription = penalty?.let {
                            context.getString(R.string.pricing_details_penalty_description, it)
                        }

                        // minimumFeeText and fixedPriceText are assigned only when present, so
                        // otherwise they keep the object's initial value. transactionFeeText, by
                        // contrast, is set to null.
                        minimumFee?.let { minimumFeeText = CurrencyUtils.formatPrice(context, it, currency, false) }
                        transactionFeeText = transactionFee?.let { CurrencyUtils.formatPrice(context, it, currency, false) }
                        fixedPrice?.let { fixedPriceText = CurrencyUtils.formatPrice(context, it, currency, false) }
                        plugStartHour = plugTimeFeeStartHour
                        plugEndHour = plugTimeFeeEndHour
                    }
                }
            }
        }
    }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(1000), null)

    val plugStartLabel = tariffs.map {
        // Pads the hour to two digits, so 7 gives "07:00". It is null when there are no tariffs or
        // no hour.
        it?.plugStartHour?.run { String.format("%02d", this) + ":00" }
    }.stateIn(viewModelScope, SharingStarted.Eagerly, null)
    val plugEndLabel = tariffs.map {
        it?.plugEndHour?.run { String.format("%02d", this) + ":00" }
    }.stateIn(viewModelScope, SharingStarted.Eagerly, null)
}
