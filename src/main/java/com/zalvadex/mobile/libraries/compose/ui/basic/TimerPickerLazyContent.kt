package com.zalvadex.mobile.libraries.compose.ui.basic

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableIntState
import androidx.compose.ui.text.TextStyle

internal class TimerPickerLazyContent(
    private val width: Float,
    private val items: List<String>,
    private val selectedIndex: MutableIntState,
    private val height: Float,
    private val isSelectable: Boolean,
    private val selectedTextStyle: TextStyle,
    private val textStyle: TextStyle
) : (LazyListScope) -> Unit {

    /**
     * Int.MAX_VALUE rows make the list practically endless. The index can far exceed items.size,
     * so TimerPickerWheelItem has to bring it into range. Without isSelectable the centred row
     * keeps the plain textStyle.
     */
    override fun invoke(scope: LazyListScope) = scope.items(
        count = Int.MAX_VALUE
    ) { index ->
        TimerPickerWheelItem(
            index = index,
            width = width,
            items = items,
            selectedIndex = selectedIndex,
            height = height,
            selectedTextStyle = if (isSelectable) selectedTextStyle else textStyle,
            textStyle = textStyle
        )
    }
}
