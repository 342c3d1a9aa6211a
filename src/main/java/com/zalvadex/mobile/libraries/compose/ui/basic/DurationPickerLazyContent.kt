package com.zalvadex.mobile.libraries.compose.ui.basic

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableIntState
import androidx.compose.ui.text.TextStyle

internal class DurationPickerLazyContent(
    private val width: Float,
    private val items: List<Int>,
    private val selectedIndex: MutableIntState,
    private val normalStyle: TextStyle,
    private val count: Int,
    private val selectedStyle: TextStyle
) : (LazyListScope) -> Unit {

    /**
     * Int.MAX_VALUE rows make the list practically endless. The index can far exceed items.size,
     * so DurationPickerItemContent has to bring it into range before reading items.
     */
    override fun invoke(scope: LazyListScope) = scope.items(
        count = Int.MAX_VALUE
    ) { index ->
        DurationPickerItemContent(
            itemHeight = width,
            items = items,
            selectedState = selectedIndex,
            normalStyle = normalStyle,
            styleMode = count,
            selectedStyle = selectedStyle
        )(this, index)
    }
}
