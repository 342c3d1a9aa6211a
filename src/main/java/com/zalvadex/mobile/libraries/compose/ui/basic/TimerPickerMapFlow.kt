/*
 * Turns each source index into a triple of the item, its list position and the raw index, all
 * shifted by 4.
 */
package com.zalvadex.mobile.libraries.compose.ui.basic

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class TimerPickerMapFlow(
    private val source: Flow<Int>,
    private val items: List<Int>,
) : Flow<Triple<Int, Int, Int>> {

    override suspend fun collect(collector: FlowCollector<Triple<Int, Int, Int>>) {
        source.collect { index ->
            // Shift the index by 4 and wrap it into the item list
            val wrappedIndex = index + 4
            // With 10 items, index 7 shifts to 11 and emits (items[1], 1, 11).
            collector.emit(
                Triple(items[wrappedIndex % items.size], wrappedIndex % items.size, wrappedIndex)
            )
        }
    }

}
