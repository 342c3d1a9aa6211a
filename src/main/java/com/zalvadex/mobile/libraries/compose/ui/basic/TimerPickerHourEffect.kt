/*
 * Feeds the hour wheel's scroll position, as the first visible row index plus startIndex, into a
 * TimerPickerClampCollector that also receives both pickers, their index states, the change
 * callback and the scope parameter.
 */
package com.zalvadex.mobile.libraries.compose.ui.basic

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.snapshotFlow
import kotlinx.coroutines.CoroutineScope

private suspend fun CoroutineScope.TimerPickerHourEffect(
    listState: LazyListState,
    startIndex: Int,
    hourState: MutableIntState,
    looping: Boolean,
    hourPicker: PickerState,
    onValueChange: (Int, Int, Int) -> Unit,
    minutePicker: PickerState,
    scope: CoroutineScope,
    minuteState: MutableIntState,
) {
    // snapshotFlow emits the sum again only when it changes, so collect keeps this call suspended
    // until the calling coroutine is cancelled.
    snapshotFlow { listState.firstVisibleItemIndex + startIndex }
        .collect(TimerPickerClampCollector(hourState, minuteState, hourPicker, minutePicker, onValueChange, scope, looping))
}
