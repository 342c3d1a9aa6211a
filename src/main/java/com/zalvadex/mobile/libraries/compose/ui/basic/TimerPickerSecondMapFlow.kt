package com.zalvadex.mobile.libraries.compose.ui.basic

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class TimerPickerSecondMapFlow(
    private val source: Flow<Int>,
    private val items: List<Int>,
) : Flow<Triple<Int, Int, Int>> {

    override suspend fun collect(collector: FlowCollector<Triple<Int, Int, Int>>) {
        source.collect { index ->
            // Shift the index by 4 and wrap it into the item list
            val wrappedIndex = index + 4
            // Same mapping as TimerPickerMapFlow: with 60 items, index 57 gives (items[1], 1, 61).
            // Empty items throws ArithmeticException.
            collector.emit(
                Triple(items[wrappedIndex % items.size], wrappedIndex % items.size, wrappedIndex)
            )
        }
    }

}
