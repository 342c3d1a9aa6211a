/*
 * Runs the same loop as TimerPickerSecondEffect, but through TimerPickerMapFlow and
 * TimerPickerCollector, so pickerState reaches notifyTimeChanged before secondPicker. The
 * constructor lists onChange before secondPicker, the reverse of TimerPickerSecondEffect, so
 * positional calls must match each class.
 */
package com.zalvadex.mobile.libraries.compose.ui.basic

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.snapshotFlow
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.distinctUntilChanged

/** Follows a picker list's scroll position and reports each new selection. */
internal class TimerPickerSelectionEffect(
    private val listState: LazyListState,
    private val startIndex: Int,
    private val items: List<Int>,
    private val pickerState: PickerState,
    private val selectedState: MutableIntState,
    private val wrapAround: Boolean,
    private val onChange: (Int, Int, Int) -> Unit,
    private val secondPicker: PickerState,
    private val scope: CoroutineScope,
    private val hourState: MutableIntState,
    private val minuteState: MutableIntState,
) {
    /**
     * Collection suspends until cancelled. Each distinct visible index writes pickerState and
     * selectedState, then notifies with hourState and minuteState.
     */
    suspend operator fun invoke() {
        TimerPickerMapFlow(snapshotFlow { listState.firstVisibleItemIndex + startIndex }, items)
            .distinctUntilChanged()
            .collect(
                TimerPickerCollector(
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
