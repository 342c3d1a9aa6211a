/*
 * Makes the same state writes as TimerPickerCollector, but gives notifyTimeChanged
 * secondPickerState before pickerState. The picker this collector updates therefore sits in the
 * other argument slot.
 */
package com.zalvadex.mobile.libraries.compose.ui.basic

import androidx.compose.runtime.MutableIntState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector

internal class TimerPickerSecondCollector(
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
        // The first triple element is the item value, stored as selectedIndex; the second is the
        // wrapped position, stored as scrollOffset.
        pickerState.selectedIndex.intValue = value.first
        pickerState.scrollOffset.intValue = value.second
        indexState.intValue = value.third
        // The picker states are passed in swapped order relative to TimerPickerCollector.
        notifyTimeChanged(
            firstState,
            secondState,
            secondPickerState,
            pickerState,
            onChange,
            scope,
            wrapAround
        )
    }
}
