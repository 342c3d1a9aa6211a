/*
 * Fills a lazy list with TimerPickerWheelItem rows. Each row gets its raw index, the shared
 * selectedIndex state and both text styles.
 */
package com.zalvadex.mobile.libraries.compose.ui.basic

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableIntState
import androidx.compose.ui.text.TextStyle

internal class TimerPickerWheelLazyContent(
    private val height: Float,
    private val items: List<String>,
    private val selectedIndex: MutableIntState,
    private val width: Float,
    private val selectedTextStyle: TextStyle,
    private val textStyle: TextStyle
) : (LazyListScope) -> Unit {

    /**
     * With Int.MAX_VALUE rows the index can far exceed items.size. There is no isSelectable switch
     * here, so selectedTextStyle is passed on unchanged.
     */
    override fun invoke(scope: LazyListScope) = scope.items(
        count = Int.MAX_VALUE
    ) { index ->
        TimerPickerWheelItem(
            index = index,
            height = height,
            items = items,
            selectedIndex = selectedIndex,
            width = width,
            selectedTextStyle = selectedTextStyle,
            textStyle = textStyle
        )
    }
}
