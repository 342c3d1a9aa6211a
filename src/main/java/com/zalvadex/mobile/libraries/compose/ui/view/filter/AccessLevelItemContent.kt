/*
 * Renders one row of the access level filter list. It reads the value at the row index, takes its
 * label and selected flag, and passes them with the option count to FilterItem, along with a
 * callback that reports the value and index back to the caller.
 */
package com.zalvadex.mobile.libraries.compose.ui.view.filter

import android.content.Context
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.zalvadex.mobile.libraries.model.app.home.filter.AccessLevelFilterValue

internal class AccessLevelItemContent(
    private val items: ArrayList<AccessLevelFilterValue>,
    private val context: Context,
    private val options: ArrayList<AccessLevelFilterValue>,
    private val onSelect: (AccessLevelFilterValue, Int) -> Unit
) {
    @Composable
    operator fun invoke(
        scope: LazyItemScope,
        index: Int
    ) {

        val item = items[index]
        val text = item.getDisplayText(context)
        val selected = item.selected
        val optionsCount = options.size
        // Keyed on the callback, value and index, so recomposing the same row reuses one callback
        // object.
        val onCheckedChange = remember(onSelect, item, index) {
            AccessLevelSelectCallback(onSelect, item, index)
        }
        FilterItem(
            text,
            selected,
            index,
            optionsCount,
            onCheckedChange,
        )
    }
}
