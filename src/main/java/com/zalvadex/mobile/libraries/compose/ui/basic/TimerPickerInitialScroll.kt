package com.zalvadex.mobile.libraries.compose.ui.basic

import androidx.compose.foundation.lazy.LazyListState

private suspend fun scrollToInitialTime(
    initialTime: Pair<Int, Int>?,
    is24Hour: Boolean,
    periodListState: LazyListState,
    hoursListState: LazyListState,
    hoursList: List<Int>,
    minutesListState: LazyListState,
    minutesList: List<Int>
) {
    if (initialTime == null) {
        return
    }
    // For a 12-hour wheel, 24 maps to 0, 1 to 12 stay as they are (12 also selects period item 1),
    // and 13 to 23 select period item 1 and drop 12 (15 becomes 3).
    val startHour = if (is24Hour) {
        initialTime.first
    } else if (initialTime.first == 24) {
        0
    } else if (initialTime.first < 12) {
        initialTime.first
    } else if (initialTime.first == 12) {
        periodListState.scrollToItem(1)
        initialTime.first
    } else {
        periodListState.scrollToItem(1)
        initialTime.first - 12
    }
    // Starts far into the endless wheel so it can scroll both ways. With 12 hours and hour 3, this
    // is 120003, and scrolling to 4 less leaves the target 4 rows down.
    val hoursIndex = hoursList.size * (10000) + hoursList.indexOf(startHour)
    hoursListState.scrollToItem(hoursIndex - 4)

    val minutesIndex = minutesList.size * (10000) + minutesList.indexOf(initialTime.second)
    minutesListState.scrollToItem(minutesIndex - 4)
}
