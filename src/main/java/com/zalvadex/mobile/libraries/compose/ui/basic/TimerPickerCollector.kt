/*
 * Receives triples of (item, wrapped position, raw shifted index) from TimerPickerMapFlow and
 * writes them into pickerState and indexState. It then hands firstState, secondState and both
 * picker states to notifyTimeChanged, with pickerState first.
 */
package com.zalvadex.mobile.libraries.compose.ui.basic

import androidx.compose.runtime.MutableIntState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector

internal class TimerPickerCollector(
    private val indexState: MutableIntState,
    private val firstState: MutableIntState,
    private val secondState: MutableIntState,
    private val pickerState: PickerState,
    private val secondPickerState: PickerState,
    private val onChange: (Int, Int, Int) -> Unit,
    private val scope: CoroutineScope,
    private val wrapAround: Boolean,
) : FlowCollector<Triple<Int, Int, Int>> {

    override suspend fun emit(value: Triple<Int, Int, Int>) {
        // selectedIndex receives the item value, not its position in the list; the position goes
        // to scrollOffset.
        pickerState.selectedIndex.intValue = value.first
        pickerState.scrollOffset.intValue = value.second
        indexState.intValue = value.third
        notifyTimeChanged(
            firstState,
            secondState,
            pickerState,
            secondPickerState,
            onChange,
            scope,
            wrapAround
        )
    }

}
