/*
 * Renders a charging-duration section with endless hour and minute pickers and keeps the chosen
 * total within the tariff's maximum duration. Each picker selection is written into selectedHour
 * or selectedMinute and then passed to verifyScrollPosition. That check does one of three things:
 * it reports the total minutes through onDurationChanged, it scrolls the pickers back to the
 * limit, or it keeps an over-limit value when the tariff has an overtime penalty. The same check
 * also runs when scrolling starts or stops and when the tariff value changes. Only the
 * tariff-driven run sets the two dialog flags that show ChargingDurationLimitDialog.
 */
@file:JvmName("ChargingDurationKt")

package com.zalvadex.mobile.libraries.compose.ui.view.pricingDetails

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import com.zalvadex.mobile.android.cez.driver.R
import com.zalvadex.mobile.libraries.compose.ui.basic.DurationPicker
import com.zalvadex.mobile.libraries.model.app.pricingDetails.SocketDurationTariffs
import kotlinx.coroutines.launch

@Composable
fun ChargingDuration(
    socketDurationTariffs: () -> SocketDurationTariffs?,
    onDurationChanged: (Int) -> Unit,
    idleFeeFirstPart: String?,
    idleFeeSecondPart: String?
) {
    // This scope belongs to the composition and lets the non-suspending picker callbacks launch
    // the suspending check.
    val coroutineScope = rememberCoroutineScope()
    val showDialogChargingDurationLimit = remember { mutableStateOf(false) }
    val showDialogAfterChargingIdleFees = remember { mutableStateOf(false) }
    val selectedMinute = remember { mutableIntStateOf(0) }
    // The starting selection is 1 hour 0 minutes, which matches the first scroll in the startup
    // effect near the end.
    val selectedHour = remember { mutableIntStateOf(1) }

    // The hour values are 0 through 12, which gives 13 entries.
    val hours = (0..12).map { value -> value }
    // The minute values go in steps of five, which gives 12 entries.
    val minutes = listOf(0, 5, 10, 15, 20, 25, 30, 35, 40, 45, 50, 55)
    // Start the endless pickers near the middle of the virtual list, aligned to a full cycle
    var centerIndexChildHour = Int.MAX_VALUE / 2
    // Rounds down to a whole number of cycles. For example, 1073741823 % 13 is 11, so the hour
    // centre becomes 1073741812.
    centerIndexChildHour -= centerIndexChildHour % hours.size
    var centerIndexChildMinute = Int.MAX_VALUE / 2
    // 1073741823 % 12 is 3, so the minute centre becomes 1073741820.
    centerIndexChildMinute -= centerIndexChildMinute % minutes.size

    // Every scroll in this file targets one item before the wanted index, and this initial
    // position uses the same offset.
    val lazyListStateHour = rememberLazyListState(centerIndexChildHour - 1)
    val lazyListStateMinute = rememberLazyListState(centerIndexChildMinute - 1)
    val isScrollInProgressMinute = lazyListStateMinute.isScrollInProgress
    val isScrollInProgressHour = lazyListStateHour.isScrollInProgress
    // The keys are the negated scroll flags, so this effect restarts whenever either picker starts
    // or stops scrolling. It then rechecks the current selection. It reports nothing, because
    // doOnPositionIsOK keeps its empty default.
    LaunchedEffect(!isScrollInProgressMinute, !isScrollInProgressHour) {
        verifyScrollPosition(
            socketDurationTariffs,
            lazyListStateHour,
            hours,
            lazyListStateMinute,
            minutes,
            selectedHour,
            selectedMinute,
            showDialogChargingDurationLimit,
            showDialogAfterChargingIdleFees
        )
    }
    // Reading the tariff during composition makes the effect below restart whenever the provider
    // returns a value that is not equal to the previous one.
    val tariff = socketDurationTariffs()
    // Passing true here is the only path that lets an over-limit selection open a dialog.
    LaunchedEffect(tariff) {
        verifyScrollPosition(
            socketDurationTariffs,
            lazyListStateHour,
            hours,
            lazyListStateMinute,
            minutes,
            selectedHour,
            selectedMinute,
            showDialogChargingDurationLimit,
            showDialogAfterChargingIdleFees,
            true
        )
    }

    // Both values are captured before the launch, so the reported total matches the moment of
    // selection. For example, hour 2 and minute 15 give 135.
    val onHourChanged: ((Int) -> Unit) = { newValue ->
        selectedHour.intValue = newValue
        val hour = selectedHour.intValue
        val minute = selectedMinute.intValue
        coroutineScope.launch {
            verifyScrollPosition(
                socketDurationTariffs,
                lazyListStateHour,
                hours,
                lazyListStateMinute,
                minutes,
                selectedHour,
                selectedMinute,
                showDialogChargingDurationLimit,
                showDialogAfterChargingIdleFees,
                doOnPositionIsOK = { onDurationChanged((hour * 60) + minute) }
            )
        }
        Unit
    }

    // This mirrors the hour callback. For example, hour 1 and minute 40 report 100.
    val onMinuteChanged: ((Int) -> Unit) = { newValue ->
        selectedMinute.intValue = newValue
        val hour = selectedHour.intValue
        val minute = selectedMinute.intValue
        coroutineScope.launch {
            verifyScrollPosition(
                socketDurationTariffs,
                lazyListStateHour,
                hours,
                lazyListStateMinute,
                minutes,
                selectedHour,
                selectedMinute,
                showDialogChargingDurationLimit,
                showDialogAfterChargingIdleFees,
                doOnPositionIsOK = { onDurationChanged((hour * 60) + minute) }
            )
        }
        Unit
    }

    VerticalSpacer()
    ContainerColumn {
        Text(
            text = stringResource(R.string.pricing_details_set_charging_duration),
            style = MaterialTheme.typography.titleMedium
        )
        // The idle-fee line appears only when both parts are non-null.
        idleFeeFirstPart?.let {
            idleFeeSecondPart?.let {
                Text(
                    text =
                    if (LocalLayoutDirection.current == LayoutDirection.Rtl) {
                        // For right-to-left layouts, the two parts go into the same format string
                        // in swapped order.
                        stringResource(
                            R.string.pricing_details_idle_fees,
                            idleFeeSecondPart,
                            idleFeeFirstPart
                        )
                    } else {
                        stringResource(R.string.pricing_details_idle_fees, idleFeeFirstPart, idleFeeSecondPart)
                    },
                    modifier = Modifier.padding(top = 4.dp),
                    style = MaterialTheme.typography.bodyMedium
                )
            }
        }
        // The maximum-duration text is shown in the error colour whenever the current tariff has
        // one.
        socketDurationTariffs()?.maxDurationText?.let {
            Text(
                text = it,
                modifier = Modifier.padding(top = 4.dp),
                color = colorResource(R.color.error),
                style = MaterialTheme.typography.bodyMedium
            )
        }
        Row(modifier = Modifier.padding(bottom = 12.dp)) {
            DurationPicker(
                hours,
                Modifier.weight(1f),
                R.plurals.plural_hrs,
                onItemSelected = onHourChanged,
                listState = lazyListStateHour
            )
            Spacer(modifier = Modifier.width(12.dp))
            DurationPicker(
                minutes,
                Modifier.weight(1f),
                R.plurals.plural_mins,
                onItemSelected = onMinuteChanged,
                listState = lazyListStateMinute
            )
        }
    }

    // Runs once when this composable enters the composition. The hour target is 1 + 13 * 10000 - 1
    // = 130000, and the minute target is 0 + 12 * 10000 - 1 = 119999.
    LaunchedEffect(Unit) {
        with(hours.indexOf(1)) {
            lazyListStateHour.animateScrollToItem(this + (hours.size * 10000) - 1)
        }
        with(minutes.indexOf(0)) {
            lazyListStateMinute.animateScrollToItem(this + (minutes.size * 10000) - 1)
        }
    }

    // Neither dialog is shown while the tariff provider returns null.
    socketDurationTariffs()?.let { chargingDurationDialogState ->
        if (showDialogChargingDurationLimit.value && chargingDurationDialogState.maxDurationText != null) {
            // This dialog needs both its flag and a maximum-duration text. Its dismiss lambda
            // clears only its own flag.
            ChargingDurationLimitDialog(
                titleText = stringResource(R.string.pricing_details_dialog_charging_duration_limit_title),
                disableMessage = chargingDurationDialogState.maxDurationText ?: ""
            ) {
                showDialogChargingDurationLimit.value = false
            }
        }
        // The idle-fee dialog needs either a penalty description or a maximum-duration text. It
        // also passes the description as durationText.
        if (showDialogAfterChargingIdleFees.value &&
            (chargingDurationDialogState.overtimePenaltyDescription != null || chargingDurationDialogState.maxDurationText != null)
        ) {
            ChargingDurationLimitDialog(
                titleText = stringResource(R.string.pricing_details_dialog_charging_duration_limit_title),
                disableMessage = chargingDurationDialogState.maxDurationText ?: "",
                durationText = chargingDurationDialogState.overtimePenaltyDescription
            ) {
                showDialogAfterChargingIdleFees.value = false
            }
        }
    }
}

/**
 * Checks the selected hour and minute against the tariff's maximum minutes and decides whether to
 * report the value, keep it, or scroll the pickers back. setNewIdleFeeMinutes controls whether a
 * dialog flag may be set, and doOnPositionIsOK runs only for an accepted value.
 */
suspend fun verifyScrollPosition(
    socketDurationTariffs: () -> SocketDurationTariffs?,
    lazyListStateHour: LazyListState,
    hours: List<Int>,
    lazyListStateMinute: LazyListState,
    minutes: List<Int>,
    selectedHour: MutableIntState,
    selectedMinute: MutableIntState,
    showDialogChargingDurationLimit: MutableState<Boolean>,
    showDialogAfterChargingIdleFees: MutableState<Boolean>,
    setNewIdleFeeMinutes: Boolean = false,
    doOnPositionIsOK: () -> Unit = {}
) {
    // When the tariff or its maximum is null, the limit becomes Int.MAX_VALUE, so every selection
    // passes.
    val limitMinutes = socketDurationTariffs()?.maxDurationMinutes ?: Int.MAX_VALUE
    // The largest possible total is 12 * 60 + 55 = 775 minutes.
    with(selectedHour.intValue * 60 + selectedMinute.intValue) {
        // A total exactly equal to the limit counts as accepted.
        if (this <= limitMinutes) {
            doOnPositionIsOK()
        } else {
            // With no overtime penalty, an over-limit selection is scrolled back to the limit. The
            // dialog opens only on a tariff-triggered check.
            if (socketDurationTariffs()?.overtimePenaltyText.isNullOrBlank()) {
                if (setNewIdleFeeMinutes)
                    showDialogChargingDurationLimit.value = true
            } else {
                // With an overtime penalty, an over-limit selection is kept and reported. The
                // return skips the scroll-back below.
                doOnPositionIsOK()
                if (setNewIdleFeeMinutes)
                    showDialogAfterChargingIdleFees.value = true
                return
            }
            // Splits the limit into picker values, e.g. 100 becomes hour 1 and minute 40. The
            // minute is rounded down to the nearest picker value, and the hour lookup lands on the
            // limit only when its hour is in 0..12.
            val limitHour = limitMinutes / 60
            // For example, a limit of 133 gives hour 2, a remainder of 13, and minute 10.
            val limitMinute = minutes.lastOrNull { it <= limitMinutes - (limitHour * 60) } ?: 0
            // When the hour differs, both pickers scroll, because the minute must match the new
            // hour. Otherwise only the minute is moved.
            if (limitHour != selectedHour.intValue) {
                lazyListStateHour.animateScrollToItem(hours.indexOf(limitHour) + (hours.size * 10000) - 1)
                lazyListStateMinute.animateScrollToItem(minutes.indexOf(limitMinute) + (minutes.size * 10000) - 1)
            } else {
                if (limitMinute != selectedMinute.intValue) {
                    // Uses the same 10000-cycle target with the one-item offset as the startup
                    // scroll.
                    lazyListStateMinute.animateScrollToItem(minutes.indexOf(limitMinute) + (minutes.size * 10000) - 1)
                }
            }
        }
    }
}
