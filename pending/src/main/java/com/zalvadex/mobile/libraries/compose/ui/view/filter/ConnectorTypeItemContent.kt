package com.zalvadex.mobile.libraries.compose.ui.view.filter

import android.content.Context
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.zalvadex.mobile.libraries.model.app.home.filter.ConnectorTypeFilterValue

/**
 * Renders cell index of items as a ConnectorTypeItem; options only supplies the total cell count.
 */
internal class ConnectorTypeItemContent(
    private val items: List<ConnectorTypeFilterValue>,
    private val context: Context,
    private val options: List<ConnectorTypeFilterValue>,
    private val onSelect: (ConnectorTypeFilterValue, Int) -> Unit
) {
    @Composable
    operator fun invoke(
        scope: LazyGridItemScope,
        index: Int
    ) {

        val item = items[index]
        val text = item.getDisplayText(context)
        // The checked state comes straight from the model, so the cell flips only once onSelect
        // updates items.
        val selected = item.selected
        val optionsCount = options.size
        // Keyed on onSelect, item and index so recompositions reuse one callback.
        val onCheckedChange = remember(onSelect, item, index) {
            ConnectorTypeSelectCallback(onSelect, item, index)
        }
        ConnectorTypeItem(
            text,
            selected,
            index,
            optionsCount,
            onCheckedChange,
        )
    }
}
