package com.zalvadex.mobile.libraries.compose.ui.basic

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableIntState
import androidx.compose.ui.text.TextStyle

internal class DurationPickerLazyContent(
    private val width: Float,
    private val items: List<String>,
    private val selectedIndex: MutableIntState,
    private val normalStyle: TextStyle,
    private val count: Int,
    private val selectedStyle: TextStyle
) : (LazyListScope) -> Unit {

    /**
     * Int.MAX_VALUE rows make the list practically endless. The index can far exceed items.size,
     * so DurationPickerItem has to bring it into range before reading items.
     */
    override fun invoke(scope: LazyListScope) = scope.items(
        count = Int.MAX_VALUE
    ) { index ->
        DurationPickerItem(
            index = index,
            width = width,
            items = items,
            selectedIndex = selectedIndex,
            normalStyle = normalStyle,
            count = count,
            selectedStyle = selectedStyle
        )
    }
}
