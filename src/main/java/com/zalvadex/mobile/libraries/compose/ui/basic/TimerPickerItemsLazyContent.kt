/*
 * Fills a lazy list with one TimerPickerItem row for each entry of items. Every row gets its index
 * together with the shared selectedIndex state and both text styles.
 */
package com.zalvadex.mobile.libraries.compose.ui.basic

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableIntState
import androidx.compose.ui.text.TextStyle

internal class TimerPickerItemsLazyContent(
    private val items: List<String>,
    private val height: Float,
    private val selectedIndex: MutableIntState,
    private val width: Float,
    private val selectedTextStyle: TextStyle,
    private val textStyle: TextStyle
) : (LazyListScope) -> Unit {

    override fun invoke(scope: LazyListScope) {
        // The count is items.size, so the list ends and every index is a valid position in items.
        // An empty list shows no rows.
        scope.items(
            count = items.size
        ) { index ->
            TimerPickerItem(
                index = index,
                items = items,
                height = height,
                selectedIndex = selectedIndex,
                width = width,
                selectedTextStyle = selectedTextStyle,
                textStyle = textStyle
            )
        }
    }
}
