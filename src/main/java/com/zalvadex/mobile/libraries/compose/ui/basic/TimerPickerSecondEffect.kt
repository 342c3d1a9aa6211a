/*
 * Each invoke watches the list's first visible index plus startIndex, maps it through
 * TimerPickerSecondMapFlow, drops repeated triples and feeds TimerPickerSecondCollector. That
 * collector swaps the picker arguments to notifyTimeChanged. The call suspends until its coroutine
 * is cancelled, since snapshotFlow never completes on its own.
 */
package com.zalvadex.mobile.libraries.compose.ui.basic

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.snapshotFlow
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.distinctUntilChanged

/** Follows a picker list's scroll position and reports each new selection. */
internal class TimerPickerSecondEffect(
    private val listState: LazyListState,
    private val startIndex: Int,
    private val items: List<Int>,
    private val pickerState: PickerState,
    private val selectedState: MutableIntState,
    private val wrapAround: Boolean,
    private val secondPicker: PickerState,
    private val onChange: (Int, Int, Int) -> Unit,
    private val scope: CoroutineScope,
    private val hourState: MutableIntState,
    private val minuteState: MutableIntState,
) {
    /**
     * hourState and minuteState become the collector's firstState and secondState, and
     * selectedState becomes its indexState.
     */
    suspend operator fun invoke() {
        // startIndex is added before the shift by 4: a first visible index of 3 with startIndex 10
        // gives raw index 17.
        TimerPickerSecondMapFlow(snapshotFlow { listState.firstVisibleItemIndex + startIndex }, items)
            .distinctUntilChanged()
            .collect(
                TimerPickerSecondCollector(
                    selectedState,
                    hourState,
                    minuteState,
                    pickerState,
                    secondPicker,
                    onChange,
                    scope,
                    wrapAround
                )
            )
    }
}
