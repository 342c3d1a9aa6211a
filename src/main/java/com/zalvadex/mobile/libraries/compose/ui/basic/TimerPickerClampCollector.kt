/*
 * Caps each emitted hour at 2 and stores it in hourState. It then passes the hour and minute
 * states, both picker states, the callback, scope and wrapAround flag to notifyTimeChanged.
 */
package com.zalvadex.mobile.libraries.compose.ui.basic

import androidx.compose.runtime.MutableIntState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector

internal class TimerPickerClampCollector(
    private val hourState: MutableIntState,
    private val minuteState: MutableIntState,
    private val pickerState: PickerState,
    private val secondPickerState: PickerState,
    private val onChange: (Int, Int, Int) -> Unit,
    private val scope: CoroutineScope,
    private val wrapAround: Boolean,
) : FlowCollector<Int> {

    override suspend fun emit(value: Int) {
        // Only an upper bound is applied: 5 becomes 2, 1 stays 1, and negative values pass through
        // unchanged.
        val clampedHour = if (value > 2) 2 else value
        hourState.intValue = clampedHour
        notifyTimeChanged(
            hourState,
            minuteState,
            pickerState,
            secondPickerState,
            onChange,
            scope,
            wrapAround
        )
    }

}
