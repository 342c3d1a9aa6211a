package com.zalvadex.mobile.libraries.compose.ui.view.map

import androidx.compose.foundation.lazy.grid.LazyGridScope

class MapLegendGridContent(
    val kind: Int,
    val items: List<Any?>
) : (LazyGridScope) -> Unit {

    override fun invoke(scope: LazyGridScope) {
        // Kind 0 uses MapLegendItemsContent. Any other value uses the alternate content. Both take
        // items.size rows.
        when (kind) {
            0 -> scope.items(
                count = items.size,
                itemContent = MapLegendItemsContent(items)
            )

            else -> scope.items(
                count = items.size,
                itemContent = MapLegendItemsContentAlt(items)
            )
        }
    }
}
