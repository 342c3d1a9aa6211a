/*
 * Renders a socket's pricing breakdown card: a title, an optional note, the rates info text,
 * optional maximum price and energy warnings, and then a body chosen by the view state. On Data
 * the body is a list of tariff rows, on Error it is an error block with a reload action, and in
 * every other state it is a loading row. SuccessPricingBreakdown collects one composable lambda
 * for each tariff text that is present, in a fixed order, and then invokes them with a divider
 * between neighbours. Each row is a PricingBreakdownItem, which keeps its own expanded flag and,
 * when expandable, reveals pricePeriodRow entries with an animation. onReloadData is only passed
 * down to the clickable reload row.
 */
package com.zalvadex.mobile.libraries.compose.ui.view.pricingDetails

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDirection
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp

import com.zalvadex.mobile.android.cez.driver.R
import com.zalvadex.mobile.libraries.compose.ui.basic.LottieProgress
import com.zalvadex.mobile.libraries.model.api.pricing.PricePeriodType
import com.zalvadex.mobile.libraries.model.app.pricingDetails.PricePeriodDisplay
import com.zalvadex.mobile.libraries.model.app.pricingDetails.PricingDetailsViewState
import com.zalvadex.mobile.libraries.model.app.pricingDetails.SocketDurationTariffs

/**
 * The header parts are drawn whatever the state is. When tariffs is null, the warnings and tariff
 * rows are left out, but the state branch below still runs.
 */
@Composable
fun PricingBreakdown(
    socketPricingUiState: PricingDetailsViewState,
    tariffs: SocketDurationTariffs?,
    note: String?,
    onReloadData: () -> Unit,
) {

    VerticalSpacer()

    ContainerColumn() {

        Text(
            stringResource(id = R.string.pricing_details_pricing_breakdown),
            modifier = Modifier.padding(end = 10.dp),
            overflow = TextOverflow.Ellipsis,
            style = MaterialTheme.typography.bodySmall
        )

        // The note is laid out inside a forced left-to-right layout direction, so this holds in
        // right-to-left locales as well. maxLines = 1 cuts a longer note to a single line.
        note?.let {
            CompositionLocalProvider(
                LocalLayoutDirection provides LayoutDirection.Ltr,
            ) {
                // Always laid out left-to-right
                Text(
                    it,
                    modifier = Modifier.padding(top = 2.dp),
                    color = colorResource(R.color.text_selected),
                    maxLines = 1,
                    style = MaterialTheme.typography.bodySmall
                )
            }
        }

        Text(
            stringResource(id = R.string.pricing_details_rates_info),
            modifier = Modifier.padding(top = 12.dp),
            style = MaterialTheme.typography.bodyLarge
        )

        // One shared gap is added when at least one warning exists. With both warnings null, or
        // tariffs null, the safe calls yield null and no gap is added.
        if (tariffs?.maxPriceText != null || tariffs?.maxEnergyText != null) {
            VerticalSpacer()
        }

        // The maximum price message is shown before the maximum energy message. Both use the
        // error color.
        tariffs?.maxPriceText?.let {
            Text(
                it,
                color = colorResource(id = R.color.error),
                style = MaterialTheme.typography.bodyLarge
            )
        }

        tariffs?.maxEnergyText?.let {
            Text(
                it,
                color = colorResource(id = R.color.error),
                style = MaterialTheme.typography.bodyLarge
            )
        }

        // The else branch catches every state that is neither Data nor Error, so any other subtype
        // of PricingDetailsViewState shows the loading indicator.
        when (socketPricingUiState) {
            is PricingDetailsViewState.Data -> {
                // tariffs may still be null here. In that case every let block in
                // SuccessPricingBreakdown is skipped and no rows are drawn.
                SuccessPricingBreakdown(tariffs)
            }

            is PricingDetailsViewState.Error -> {
                errorWithReload(onReloadData)
            }

            else -> {
                loadingIndicator()
            }
        }
    }
}

/**
 * Only the Row holding the refresh icon and label is clickable, so tapping the image or the error
 * message does nothing. Each tap calls onReloadData again, because nothing here blocks repeated
 * taps.
 */
@Composable
fun errorWithReload(
    onReloadData: () -> Unit,
) {
    VerticalSpacer()

    Column(
        modifier = Modifier
            .padding(5.dp)
            .fillMaxWidth(),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Image(
            painter = painterResource(R.drawable.icon_pricing_error),
            contentDescription = null,
            modifier = Modifier.size(50.dp)
        )

        Text(
            stringResource(R.string.common_error_data_loading),
            style = MaterialTheme.typography.bodyLarge,
        )

        Row(
            modifier = Modifier
                .padding(5.dp)
                .clickable { onReloadData() },
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The padding comes after size, so it sits inside the 20dp box and leaves the drawable
            // 15dp of width.
            Icon(
                painterResource(R.drawable.ic_refresh),
                null,
                modifier = Modifier
                    .size(20.dp)
                    .padding(end = 5.dp),
                colorResource(id = R.color.text_selected)
            )

            Text(
                stringResource(id = R.string.home_reload),
                color = colorResource(id = R.color.text_selected),
                style = MaterialTheme.typography.bodyLarge
            )
        }
    }
}

/**
 * Shows the animated progress and the loading text side by side, centred across the full width.
 * The end padding sits inside the 30dp bounds, as with the refresh icon.
 */
@Composable
fun loadingIndicator() {
    VerticalSpacer()

    Row(
        modifier = Modifier
            .padding(5.dp)
            .fillMaxWidth(),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically
    ) {
        LottieProgress(
            modifier = Modifier
                .size(30.dp)
                .padding(end = 5.dp),
        )

        Text(
            stringResource(R.string.common_loading),
            style = MaterialTheme.typography.bodyLarge
        )
    }
}

/**
 * The Column's 37dp end padding keeps the period text clear of the 32dp expand-icon column used by
 * PricingBreakdownItem.
 */
@Composable
fun pricePeriodRow(
    pricePeriod: PricePeriodDisplay
) {

    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(top = 16.dp, end = 37.dp)

    ) {

        // The range text is forced to left-to-right text direction. In an LTR layout Start is the
        // left edge, and in an RTL layout End is also the left edge, so the range keeps to the
        // left side of its text box either way.
        val dataRangeAlignment : TextAlign = if(LocalLayoutDirection.current == LayoutDirection.Ltr) TextAlign.Start else TextAlign.End

            Text(
                pricePeriod.dataRangeText,
                style = MaterialTheme.typography.bodyMedium.copy(textDirection = TextDirection.Ltr),
                textAlign = dataRangeAlignment
            )
            // With softWrap off and a one-line limit, the price never wraps, even when its width
            // runs past the available space.
            Text(
                pricePeriod.priceValueText,
                style = MaterialTheme.typography.bodyMedium,
                textAlign = TextAlign.End,
                softWrap = false,
                maxLines = 1

            )
    }
}

/**
 * expandedState is remembered for each item in composition and starts collapsed. Rows that cannot
 * expand put a spacer of the same size where the icon would be, so the weighted label gets the
 * same width in every row. The period list appears only when the row is expandable, expanded and
 * given non-null pricePeriods.
 */
@Composable
fun PricingBreakdownItem(
    text: String,
    value: String,
    expandable:Boolean,
    pricePeriods: List<PricePeriodDisplay>? = null) {

    val expandedState = remember { mutableStateOf(false) }

    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(top = 12.dp, bottom = 12.dp),
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Text(
                text,
                modifier = Modifier
                    .padding(end = 10.dp)
                    .weight(1f, true),
                color = colorResource(id = R.color.text_secondary),
                style = MaterialTheme.typography.bodyMedium
            )

            if (expandable) {
                // The angle is kept in step with expandedState only by the click handler below.
                // rotate comes after clickable and only changes how the icon is drawn.
                val rotationAngle = remember {
                    mutableFloatStateOf(0f)
                }

                Icon(
                    painterResource(R.drawable.icon_expand),
                    null,
                    modifier = Modifier
                        .size(32.dp)
                        .padding(5.dp)
                        .clickable {
                            expandedState.value = !expandedState.value
                            // On the first tap expandedState becomes true and the angle becomes
                            // 180f. A second tap sets them back to false and 0f.
                            rotationAngle.floatValue = if (expandedState.value) 180f else 0f
                        }
                        .rotate(rotationAngle.floatValue),
                    colorResource(id = R.color.text_secondary)
                )
            } else {
                // Matches the icon's 32dp size and 5dp padding, so the label's weight(1f) leaves
                // the same remaining width as in expandable rows.
                Spacer(
                    modifier = Modifier
                        .size(32.dp)
                        .padding(5.dp)
                )
            }
        }

        Text(
            value,
            textAlign = TextAlign.Start,
            style = MaterialTheme.typography.bodyMedium
        )

        // Because expandable is part of the condition, a stored true flag is hidden if the item is
        // later recomposed with expandable = false.
        AnimatedVisibility(expandable && expandedState.value) {
            pricePeriods?.let {
                Column(
                    modifier = Modifier.fillMaxWidth(),
                ) {
                    for (pricePeriod in it) {
                        pricePeriodRow(pricePeriod)
                    }
                }
            }
        }
    }
}

/**
 * Rows are queued in a fixed order: flat price, overtime penalty, transaction fee, minimum fee,
 * kWh rate, time rate, idle fee. A row is added only when its source is non-null. Each lambda
 * calls stringResource when it is invoked in the loop at the end, which is still inside this
 * composition.
 */
@Composable
fun SuccessPricingBreakdown(tariffs: SocketDurationTariffs?) {
    val items = mutableListOf<@Composable () -> Unit>()

    // The fixed price is shown as the flat-price row and is never expandable.
    tariffs?.fixedPriceText?.let { fixedPriceText ->
        items.add {
            PricingBreakdownItem(
                stringResource(id = R.string.pricing_details_flat_price),
                fixedPriceText,
                expandable = false
            )
        }
    }

    tariffs?.overtimePenaltyText?.let { overtimePenaltyText ->
        items.add {
            PricingBreakdownItem(
                stringResource(R.string.pricing_details_overtime_penalty_fee),
                overtimePenaltyText,
                expandable = false
            )
        }
    }

    tariffs?.transactionFeeText?.let { transactionFeeText ->
        items.add {
            PricingBreakdownItem(
                stringResource(R.string.pricing_details_transaction_fee),
                transactionFeeText,
                expandable = false
            )
        }
    }

    tariffs?.minimumFeeText?.let { minimumFeeText ->
        items.add {
            PricingBreakdownItem(
                stringResource(R.string.pricing_details_min_fee),
                minimumFeeText,
                expandable = false
            )
        }
    }

    // A row with one period or none is not expandable, and only priceRangeText is shown. The list
    // appears only when there are two or more periods.
    tariffs?.kwhRateTariffPeriods?.let { kwhTariffPeriod ->
        items.add {
            PricingBreakdownItem(
                stringResource(R.string.pricing_details_kwh_rate),
                kwhTariffPeriod.priceRangeText,
                expandable = kwhTariffPeriod.pricePeriods.size > 1,
                pricePeriods = kwhTariffPeriod.pricePeriods
            )
        }
    }

    tariffs?.timeBasedChargingTariffPeriods?.let { chargingTariffPeriods ->
        items.add {
            // For HOURLY and MINUTELY the matching postfix string is wrapped in " (" and ")" and
            // added to the label, giving "label (postfix)". Every other type adds nothing.
            val postfix = when (chargingTariffPeriods.pricePeriodType) {
                PricePeriodType.HOURLY ->  " (" + stringResource(id =  R.string.price_postfix_hour) + ")"
                PricePeriodType.MINUTELY ->  " (" + stringResource(id =  R.string.price_postfix_minute) + ")"
                else -> ""
            }
            PricingBreakdownItem(
                stringResource(R.string.pricing_details_time_rate) + postfix,
                chargingTariffPeriods.priceRangeText,
                expandable = chargingTariffPeriods.pricePeriods.size > 1,
                pricePeriods = chargingTariffPeriods.pricePeriods
            )
        }
    }

    tariffs?.timeBasedIdleTariffPeriods?.let { idleTariffPeriods ->
        items.add {
            // Builds the postfix in the same way as the time-rate row, so idle and charging labels
            // stay consistent.
            val postfix = when (idleTariffPeriods.pricePeriodType) {
                PricePeriodType.HOURLY ->  " (" + stringResource(id =  R.string.price_postfix_hour) + ")"
                PricePeriodType.MINUTELY ->  " (" + stringResource(id =  R.string.price_postfix_minute) + ")"
                else -> ""
            }
            PricingBreakdownItem(
                stringResource(R.string.pricing_details_idle_fee) + postfix,
                idleTariffPeriods.priceRangeText,
                expandable = idleTariffPeriods.pricePeriods.size > 1,
                pricePeriods = idleTariffPeriods.pricePeriods
            )
        }
    }

    // A divider follows every item except the last. With three items, indexes 0 and 1 get one,
    // giving two dividers. One item gets none, and an empty list draws nothing.
    items.forEachIndexed { index, value ->
        value()

        if (index < items.size - 1) {
            SeparatorDivider()
        }
    }
}
